package com.tencent.ocr.sdk.utils;

/**
 * The one switch for debug logging, set from OcrSDKConfig.isOpenLog() by SdkCommonCache.init.
 */
public class DebugConfig {
    public volatile boolean open = false;

    public static final class Holder {
        public static final DebugConfig instance = new DebugConfig();
    }
}
