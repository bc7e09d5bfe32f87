package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the recognition result entities; requestId is bound to the reply's "RequestId".
 */
public class OcrResult {

    @SerializedName("RequestId")
    public String requestId = "";
}
