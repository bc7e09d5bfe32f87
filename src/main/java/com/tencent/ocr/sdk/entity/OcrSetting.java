/*
 * Holds the settings a recognition session is configured with: an app and user ID, a secret ID,
 * key and temporary token, the OCR type, a timeout, a mode, the result endpoint, camera preview
 * size, card type and action, and four nested per-document option objects. Each value maps to a
 * JSON key through its annotation, so the whole tree is read or written as one JSON object. The
 * nested configs become nested objects in that JSON. Getters and setters only read and write the
 * public fields, without validation.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Most JSON keys are snake_case, but "ocrType", "cardType" and "action" keep camelCase. Renaming a
 * field does not change its key; only the annotation does. Gson builds it through the default
 * constructor, so any key absent from the JSON keeps its initial value.
 */
public class OcrSetting {

    @SerializedName("app_id")
    public String appId = "YOUR_APP_ID";

    @SerializedName("user_id")
    public String userId = "YOUR_USER_ID";

    @SerializedName("secret_id")
    public String secretId = "";

    @SerializedName("secret_key")
    public String secretKey = "";

    @SerializedName("temp_token")
    public String tempToken = "";

    @SerializedName("ocrType")
    public String ocrType = "";

    /**
     * If read as milliseconds, as the name says, the default 20000 equals 20 seconds. No range is
     * enforced, so setAutoTimeoutMs accepts zero or negative values.
     */
    @SerializedName("auto_timeout_ms")
    public int autoTimeoutMs = 20000;

    /**
     * Defaults to 2. The setter takes any int without checking it against a fixed set of values.
     */
    @SerializedName("mode_type")
    public int modeType = 2;

    /**
     * Default endpoint. A setter or the result_api_url key can replace it with any string, null
     * included.
     */
    @SerializedName("result_api_url")
    public String resultApiUrl = "https://ocr.tencentcloudapi.com";

    @SerializedName("resource_online")
    public boolean resourceOnline = false;

    /**
     * The preview defaults to 1920 by 1080. Width and height are stored separately and never
     * checked against each other, so swapping them or passing zero is accepted.
     */
    @SerializedName("camera_pre_width")
    public int cameraPreWidth = 1920;

    @SerializedName("camera_pre_height")
    public int cameraPreHeight = 1080;

    /**
     * No initialiser, so it stays 0 unless assigned.
     */
    @SerializedName("cardType")
    public int cardType;

    /**
     * No initialiser, so it stays null unless assigned.
     */
    @SerializedName("action")
    public String action;

    /**
     * The four nested configs are created with the setting, so their getters are non-null until a
     * setter or a JSON null replaces them.
     */
    @SerializedName("id_card")
    public IdCardConfig idCard = new IdCardConfig();

    @SerializedName("bank_card")
    public BankCardConfig bankCard = new BankCardConfig();

    @SerializedName("business_card")
    public BusinessCardConfig businessCard = new BusinessCardConfig();

    @SerializedName("ML_id_card")
    public MLIdCardConfig mlIdCard = new MLIdCardConfig();

    public String getAction() {
        return action;
    }

    public int getAutoTimeoutMs() {
        return autoTimeoutMs;
    }

    /**
     * Returns the held object itself, so changing its flags through the result changes this
     * setting as well. The same holds for the other three nested getters.
     */
    public BankCardConfig getBankCard() {
        return bankCard;
    }

    public BusinessCardConfig getBusinessCard() {
        return businessCard;
    }

    public int getCameraPreHeight() {
        return cameraPreHeight;
    }

    public int getCameraPreWidth() {
        return cameraPreWidth;
    }

    public int getCardType() {
        return cardType;
    }

    public IdCardConfig getIdCard() {
        return idCard;
    }

    public MLIdCardConfig getMlIdCard() {
        return mlIdCard;
    }

    public int getModeType() {
        return modeType;
    }

    public String getOcrType() {
        return ocrType;
    }

    public String getResultApiUrl() {
        return resultApiUrl;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getTempToken() {
        return tempToken;
    }

    public boolean isResourceOnline() {
        return resourceOnline;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAutoTimeoutMs(int autoTimeoutMs) {
        this.autoTimeoutMs = autoTimeoutMs;
    }

    /**
     * Replaces the nested object outright and stores null as is, after which getBankCard returns
     * null.
     */
    public void setBankCard(BankCardConfig bankCard) {
        this.bankCard = bankCard;
    }

    public void setBusinessCard(BusinessCardConfig businessCard) {
        this.businessCard = businessCard;
    }

    public void setCameraPreHeight(int cameraPreHeight) {
        this.cameraPreHeight = cameraPreHeight;
    }

    public void setCameraPreWidth(int cameraPreWidth) {
        this.cameraPreWidth = cameraPreWidth;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setIdCard(IdCardConfig idCard) {
        this.idCard = idCard;
    }

    public void setMlIdCard(MLIdCardConfig mlIdCard) {
        this.mlIdCard = mlIdCard;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setOcrType(String ocrType) {
        this.ocrType = ocrType;
    }

    public void setResourceOnline(boolean resourceOnline) {
        this.resourceOnline = resourceOnline;
    }

    public void setResultApiUrl(String resultApiUrl) {
        this.resultApiUrl = resultApiUrl;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }
}
