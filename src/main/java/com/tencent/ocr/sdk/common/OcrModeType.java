/*
 * Three detection modes as plain constants with no fields or behaviour.
 */
package com.tencent.ocr.sdk.common;

public enum OcrModeType {
    OCR_DETECT_MANUAL,
    OCR_DETECT_AUTO_MANUAL,
    OCR_DETECT_AUTO
}
