/*
 * Carries one string option for business card recognition, sent under RetImageType and null unless
 * set.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class BusinessCardConfig {

    @SerializedName("RetImageType")
    public String retImageType;
}
