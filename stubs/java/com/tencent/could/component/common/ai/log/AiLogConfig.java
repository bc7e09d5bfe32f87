/*
 * Stand-in for the shared logging component's settings, built by AiLogConfigBuilder.
 */
package com.tencent.could.component.common.ai.log;

public final class AiLogConfig {
    final String dirLog;
    final boolean logCat;
    final String logName;
    final int minLevel;
    final String defaultTag;
    final boolean open;
    final long fileOutTime;

    AiLogConfig(AiLogConfigBuilder builder) {
        this.dirLog = builder.dirLog;
        this.logCat = builder.logCat;
        this.logName = builder.logName;
        this.minLevel = builder.minLevel;
        this.defaultTag = builder.defaultTag;
        this.open = builder.open;
        this.fileOutTime = builder.fileOutTime;
    }

    public static final class AiLogConfigBuilder {
        private String dirLog = "";
        private boolean logCat;
        private String logName = "log";
        private int minLevel;
        private String defaultTag = "";
        private boolean open;
        private long fileOutTime;

        public AiLogConfigBuilder setDirLog(String dirLog) {
            this.dirLog = dirLog;
            return this;
        }

        public AiLogConfigBuilder setLogCat(boolean logCat) {
            this.logCat = logCat;
            return this;
        }

        public AiLogConfigBuilder setLogName(String logName) {
            this.logName = logName;
            return this;
        }

        /**
         * An android.util.Log priority; lines below it are dropped.
         */
        public AiLogConfigBuilder setMinLevel(int minLevel) {
            this.minLevel = minLevel;
            return this;
        }

        public AiLogConfigBuilder setDefaultTag(String defaultTag) {
            this.defaultTag = defaultTag;
            return this;
        }

        public AiLogConfigBuilder setOpen(boolean open) {
            this.open = open;
            return this;
        }

        /**
         * Age in milliseconds after which a log file is removed at init.
         */
        public AiLogConfigBuilder setFileOutTime(long fileOutTime) {
            this.fileOutTime = fileOutTime;
            return this;
        }

        public AiLogConfig create() {
            return new AiLogConfig(this);
        }
    }
}
