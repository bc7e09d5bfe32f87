/*
 * Stand-in for the shared crash handler: an uncaught-exception handler that gives each listener
 * the crash text, then hands the throwable to the handler that was there before.
 */
package com.tencent.could.component.common.ai.utils;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CloudCrashHandler implements Thread.UncaughtExceptionHandler {
    public interface CrashListener {
        void onCrash(String crashText);
    }

    private static final CloudCrashHandler INSTANCE = new CloudCrashHandler();
    private final List<CrashListener> listeners = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private String tag = "crash";
    private boolean logCat;

    public static CloudCrashHandler instance() {
        return INSTANCE;
    }

    /**
     * Installs this handler once and forgets earlier listeners; with open false nothing is
     * installed. Every crash is passed on whatever its package, and logged when logCat is on.
     */
    public synchronized void init(Context context, String name, boolean open, String packagePrefix, boolean logCat) {
        this.tag = name + "-crash";
        this.logCat = logCat;
        listeners.clear();
        if (!open || Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void addCrashListener(CrashListener listener) {
        listeners.add(listener);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        if (logCat) {
            Log.e(tag, text.toString());
        }
        for (CrashListener listener : listeners) {
            listener.onCrash(text.toString());
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
