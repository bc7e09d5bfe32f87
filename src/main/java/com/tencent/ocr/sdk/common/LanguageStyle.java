package com.tencent.ocr.sdk.common;

public enum LanguageStyle {
    AUTO,
    ENGLISH,
    SIMPLIFIED_CHINESE;

    /**
     * Enum constructors are always private; this empty one adds nothing.
     */
    LanguageStyle() {
    }
}
