/*
 * Callback for a recognition run: success delivers the raw response string plus an
 * OcrProcessResult, failure delivers an error code and message plus one.
 */
package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessResult;

public interface ISDKKitResultListener {
    /**
     * 识别成功，返回识别结果。
     */
    void onProcessSucceed(String response, OcrProcessResult result);

    /**
     * 识别失败，返回具体错误码以及错误原因描述
     */
    void onProcessFailed(String errorCode, String message, OcrProcessResult result);
}
