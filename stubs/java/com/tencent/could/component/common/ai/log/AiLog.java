/*
 * Stand-in for the shared logging component: static entry points over one AiLogger.
 */
package com.tencent.could.component.common.ai.log;

import android.util.Log;

public final class AiLog {
    private static AiLogger logger;

    private AiLog() {
    }

    /**
     * Replaces the current logger; the old one writes nothing more.
     */
    public static synchronized void init(AiLogger aiLogger) {
        if (logger != null) {
            logger.release();
        }
        logger = aiLogger;
    }

    public static synchronized void error(String tag, String msg) {
        if (logger != null) {
            logger.log(Log.ERROR, tag, msg);
        }
    }

    public static synchronized void release() {
        if (logger != null) {
            logger.release();
            logger = null;
        }
    }
}
