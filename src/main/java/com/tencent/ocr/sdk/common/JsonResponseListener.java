/*
 * Handles the network reply to one OCR request, identified by requestId, and routes it to the
 * listeners kept in the shared ResultHolder singleton. Both callbacks first call netWorkSuccess on
 * the holder's kit, then drop the reply if the kit's wait for a result has already timed out. A
 * failure closes the scan UI and passes the error to the kit's sendErrorNetInfo. A success is
 * parsed as JSON: an Error object, a malformed body or an empty body becomes a notifyProcessFailed
 * call, and a good result goes raw to resultListener or, without one, to ResultOcrEntityUtil for
 * decoding.
 */
package com.tencent.ocr.sdk.common;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.could.component.common.ai.net.IJsonDataListener;
import com.tencent.could.component.common.ai.net.TXCHttp;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.utils.DebugConfig;
import com.tencent.ocr.sdk.utils.ResultOcrEntityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseListener implements IJsonDataListener {
    public final OcrSDKKit.SdkKitHolder kitHolder;
    public final String requestId;

    public JsonResponseListener(OcrSDKKit.SdkKitHolder kitHolder, String requestId) {
        this.kitHolder = kitHolder;
        this.requestId = requestId;
    }

    @Override
    public void onFailed(String error) {
        // Called before the timeout check, so it runs even when the reply is then dropped.
        kitHolder.kit.netWorkSuccess();
        if (kitHolder.kit.isResultWaitingTimeout) {
            if (DebugConfig.Holder.instance.open) {
                AiLog.error("OcrSDKKit", "isTimeOut!");
            }
            return;
        }
        // A user cancel also stops the request still running in TXCHttp before the error is passed
        // on.
        if ("OcrSdk.UserCancelOcr".equals(error)) {
            TXCHttp.stopCurrentRequest();
        }

        if (DebugConfig.Holder.instance.open) {
            AiLog.error("OcrSDKKit", "onFailed error:" + error);
        }
        LaunchManager.getInstance().closeAllUi();

        kitHolder.kit.sendErrorNetInfo(error,requestId);
    }

    @Override
    public void onSuccess(String response) {
        kitHolder.kit.netWorkSuccess();
        if (kitHolder.kit.isResultWaitingTimeout) {
            if (DebugConfig.Holder.instance.open) {
                AiLog.error("OcrSDKKit", "waiting isTimeOut!");
            }
            return;
        }
        // An empty body is an unreadable reply: the UI closes and the listener gets "400".
        if (response == null || response.isEmpty()) {
            LaunchManager.getInstance().closeAllUi();
            ResultHolder.SingletonHolder.INSTANCE.notifyProcessFailed("400", "empty reply", new OcrProcessResult("", this.requestId));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing Response or RequestId throws JSONException, which the catch below turns
            // into code 400 with an empty order number.
            JSONObject resp = jsonObject.getJSONObject("Response");
            String orderNo = resp.getString("RequestId");

            if (resp.has("Error")) {
                JSONObject errObject = resp.getJSONObject("Error");
                String code = errObject.getString("Code");
                String message = errObject.getString("Message");
                LaunchManager.getInstance().closeAllUi();
                // notifyProcessFailed also clears the holder, so its listeners get nothing further
                // for this request.
                ResultHolder.SingletonHolder.INSTANCE.notifyProcessFailed(code, message, new OcrProcessResult(orderNo, this.requestId));
            } else {
                LaunchManager.getInstance().closeAllUi();
                ResultHolder holder = ResultHolder.SingletonHolder.INSTANCE;
                // Only the Response object is passed on, re-serialised: a body
                // {"Response":{"RequestId":"r1"}} yields {"RequestId":"r1"}.
                String result = resp.toString();
                ISDKKitResultListener listener = holder.resultListener;
                if (listener != null) {
                    listener.onProcessSucceed(result, new OcrProcessResult(orderNo, this.requestId));
                } else {
                    // without a raw result listener, decode the result into entities
                    if (SdkCommonCache.Holder.instance.ocrType == OcrType.GENERAL_VIN) {
                        ResultOcrEntityUtil.doDecodeGeneralVinResult(result, this.requestId);
                    } else {
                        ResultOcrEntityUtil.doDecodeResultString(holder.resultClass, result, this.requestId);
                    }
                    holder.clear();
                }
            }
        } catch (JSONException e) {
            LaunchManager.getInstance().closeAllUi();
            ResultHolder.SingletonHolder.INSTANCE.notifyProcessFailed("400", e.getMessage(), new OcrProcessResult("", this.requestId));
        }

    }
}
