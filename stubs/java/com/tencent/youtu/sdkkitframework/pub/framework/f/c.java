/*
 * Stand-in for the vision framework's work-mode enum, under the name OcrSDKKit.initWithConfig
 * uses. Plain values only: nothing here drives a framework.
 */
package com.tencent.youtu.sdkkitframework.pub.framework.f;

public enum c {
    YT_FW_UNKNOWN,
    YT_FW_OCR_TYPE
}
