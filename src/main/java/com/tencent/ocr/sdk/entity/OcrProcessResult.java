/*
 * Pairs a request ID with an image held as a Base64 string. Both are given to the constructor and
 * can be replaced later through setters.
 */
package com.tencent.ocr.sdk.entity;

/**
 * @desc 服务器识别结果
 */
public class OcrProcessResult {

    /**
     * 请求ID
     */
    public String requestId = "";

    /**
     * The empty default is overwritten by the only constructor, which stores whatever it is given,
     * null included.
     */
    public String imageBase64Str = "";

    public OcrProcessResult(String requestId, String imageBase64Str) {
        this.requestId = requestId;
        this.imageBase64Str = imageBase64Str;
    }

    public String getImageBase64Str() {
        return imageBase64Str;
    }

    public void setImageBase64Str(String imageBase64Str) {
        this.imageBase64Str = imageBase64Str;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Prints the whole Base64 string, so the output grows with the image size.
     */
    @Override
    public String toString() {
        return "OcrProcessResult{" +
                "requestId='" + requestId + '\'' +
                ", imageBase64Str='" + imageBase64Str + '\'' +
                '}';
    }
}
