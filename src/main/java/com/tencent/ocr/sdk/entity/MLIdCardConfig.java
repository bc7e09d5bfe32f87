/*
 * Carries one boolean option, sent under the ML_RetImage key, which is false unless set.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class MLIdCardConfig {

    @SerializedName("ML_RetImage")
    public boolean mlRetImage;

}
