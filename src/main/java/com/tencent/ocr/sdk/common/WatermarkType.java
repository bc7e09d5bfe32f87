/*
 * Watermark kinds; the cache starts at YT_SDK_WM_UNKNOWN.
 */
package com.tencent.ocr.sdk.common;

public enum WatermarkType {
    YT_SDK_WM_UNKNOWN, YT_SDK_WM_OCR
}
