/*
 * Typed form of the result callback: on success it hands over an entity of type T in place of a
 * response string.
 */
package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessResult;

/**
 * @param <T> 识别结果实体类型
 */
public interface ISdkOcrEntityResultListener<T> {
    void onProcessSucceed(T entity, OcrProcessResult result);

    void onProcessFailed(String errorCode, String message, OcrProcessResult result);
}
