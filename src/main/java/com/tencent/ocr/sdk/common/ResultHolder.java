/*
 * Process-wide holder, reached through SingletonHolder.INSTANCE, of the result class and listeners
 * for the current OCR request. notifyProcessFailed sends an error to whichever of the raw and
 * entity listeners is set, then clears them, so a request reports failure at most once.
 * JsonResponseListener reads resultListener and resultClass from it on success.
 */
package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrResult;
import com.tencent.ocr.sdk.entity.OcrSetting;

import java.util.Set;

public class ResultHolder<T extends OcrResult> {
    public Class<T> resultClass;
    public ISDKKitResultListener resultListener;
    public ISdkOcrEntityResultListener entityResultListener;
    public String requestTag = "";
    public Set<String> keys;
    public OcrSetting ocrSetting = new OcrSetting();

    /**
     * Resets class, listeners and tag so a finished request cannot reach them again; keys and
     * ocrSetting are kept.
     */
    public void clear() {
        if (this.resultClass != null) {
            resultClass = null;
        }
        if (this.resultListener != null) {
            resultListener = null;
        }
        if (this.entityResultListener != null) {
            entityResultListener = null;
        }
        // A null tag is left null; any other tag is reset to the empty string.
        if (this.requestTag != null) {
            requestTag = "";
        }
    }

    public void notifyProcessFailed(String errorCode, String errorMsg, OcrProcessResult ocrProcessResult) {
        if (this.resultListener != null) {
            this.resultListener.onProcessFailed(errorCode, errorMsg, ocrProcessResult);
        }

        if (this.entityResultListener != null) {
            this.entityResultListener.onProcessFailed(errorCode, errorMsg, ocrProcessResult);
        }

        clear();
    }

    public static final class SingletonHolder {
        /**
         * Declared with the raw type, so resultClass and the listeners are used here without a
         * checked result type.
         */
        public static final ResultHolder INSTANCE = new ResultHolder<>();
    }
}
