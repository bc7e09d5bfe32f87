/*
 * Two named log levels, default and minimum.
 */
package com.tencent.ocr.sdk.common;

public enum LogLevel {
    DEFAULT_LEVEL,
    MINIMUM_LEVEL
}
