/*
 * Collects eleven boolean options for ID card recognition, each tied to a PascalCase JSON key by
 * its annotation. A field never assigned stays false, and Gson also leaves it false when its key
 * is absent from the input, so a fresh instance turns on none of them.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class IdCardConfig {

    @SerializedName("DetectPsWarn")
    public boolean detectPsWarn;

    @SerializedName("CopyWarn")
    public boolean copyWarn;

    @SerializedName("BorderCheckWarn")
    public boolean borderCheckWarn;

    @SerializedName("Quality")
    public boolean quality;

    @SerializedName("ReshootWarn")
    public boolean reshootWarn;

    @SerializedName("InvalidDateWarn")
    public boolean invalidDateWarn;

    @SerializedName("MultiCardDetect")
    public boolean multiCardDetect;

    @SerializedName("CropIdCard")
    public boolean cropIdCard;

    @SerializedName("CropPortrait")
    public boolean cropPortrait;

    @SerializedName("TempIdWarn")
    public boolean tempIdWarn;

    @SerializedName("ReflectWarn")
    public boolean reflectWarn;

}
