/*
 * Three language choices; the constants carry no fields or behaviour here.
 */
package com.tencent.ocr.sdk.common;

public enum LanguageStyle {
    AUTO,
    ENGLISH,
    SIMPLIFIED_CHINESE
}
