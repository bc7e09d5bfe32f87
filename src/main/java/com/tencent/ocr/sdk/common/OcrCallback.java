/*
 * Empty marker type; launch casts it to OcrSDKKit.SdkKitHolder.
 */
package com.tencent.ocr.sdk.common;

public interface OcrCallback {
}
