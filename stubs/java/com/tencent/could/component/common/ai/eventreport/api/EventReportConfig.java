/*
 * Stand-in for the event reporting service's settings. Nothing is sent anywhere: the URLs are
 * only kept and shown in the log lines of EventReporter.
 */
package com.tencent.could.component.common.ai.eventreport.api;

public final class EventReportConfig {
    final String deviceInfoUrl;
    final String errorInfoUrl;
    final String business;
    final String origin;
    final String sdkVersion;

    EventReportConfig(Builder builder) {
        this.deviceInfoUrl = builder.deviceInfoUrl;
        this.errorInfoUrl = builder.errorInfoUrl;
        this.business = builder.business;
        this.origin = builder.origin;
        this.sdkVersion = builder.sdkVersion;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String deviceInfoUrl = "";
        private String errorInfoUrl = "";
        private String business = "";
        private String origin = "";
        private String sdkVersion = "";

        public Builder setDeviceInfoUrl(String deviceInfoUrl) {
            this.deviceInfoUrl = deviceInfoUrl;
            return this;
        }

        public Builder setErrorInfoUrl(String errorInfoUrl) {
            this.errorInfoUrl = errorInfoUrl;
            return this;
        }

        public Builder setBusiness(String business) {
            this.business = business;
            return this;
        }

        public Builder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public EventReportConfig create() {
            return new EventReportConfig(this);
        }
    }
}
