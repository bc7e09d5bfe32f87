/*
 * Stand-in for the event reporting service: each report is written to the log through AiLog,
 * and nothing is sent.
 */
package com.tencent.could.component.common.ai.eventreport.api;

import android.content.Context;

import com.tencent.could.component.common.ai.log.AiLog;

public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();
    private EventReportConfig config;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void initEventReporter(Context context, EventReportConfig config) {
        this.config = config;
    }

    public void doReportErrorInfo(String event, String message, String extra) {
        String business = config == null ? "" : config.business + "/" + config.sdkVersion;
        AiLog.error("EventReporter", "report " + business + " " + event + ": " + message + " " + extra);
    }
}
