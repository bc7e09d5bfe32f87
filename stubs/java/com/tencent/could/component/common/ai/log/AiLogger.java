/*
 * Stand-in for the shared logging component's logger: appends lines to
 * <dirLog>/<logName>.log and, when logCat is on, to logcat.
 */
package com.tencent.could.component.common.ai.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AiLogger {
    private final AiLogConfig config;
    private final File logFile;
    private boolean released;

    /**
     * Creates the log directory and removes the files in it older than the file out time.
     */
    public AiLogger(Context context, AiLogConfig config) {
        this.config = config;
        File dir = new File(config.dirLog);
        this.logFile = new File(dir, config.logName + ".log");
        if (!config.open) {
            return;
        }
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files != null && config.fileOutTime > 0) {
            long oldest = System.currentTimeMillis() - config.fileOutTime;
            for (File file : files) {
                if (file.isFile() && file.lastModified() < oldest) {
                    file.delete();
                }
            }
        }
    }

    synchronized void log(int level, String tag, String msg) {
        if (released || !config.open || level < config.minLevel) {
            return;
        }
        String fullTag = config.defaultTag + tag;
        if (config.logCat) {
            Log.println(level, fullTag, msg);
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + fullTag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(fullTag, "log write failed", e);
        }
    }

    synchronized void release() {
        released = true;
    }
}
