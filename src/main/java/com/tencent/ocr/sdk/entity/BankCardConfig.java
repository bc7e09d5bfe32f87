/*
 * Holds three on/off switches for bank card recognition, each tied to a PascalCase JSON key by its
 * annotation; all start false and stay false when their key is missing from the input.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class BankCardConfig {

    @SerializedName("EnableCopyCheck")
    public boolean enableCopyCheck;

    @SerializedName("EnableReshootCheck")
    public boolean enableReshootCheck;

    @SerializedName("EnableBorderCheck")
    public boolean enableBorderCheck;

    /**
     * Prints under the label BankCard rather than the class name.
     */
    @Override
    public String toString() {
        return "BankCard{" +
                "enableCopyCheck=" + enableCopyCheck +
                ", enableReshootCheck=" + enableReshootCheck +
                ", enableBorderCheck=" + enableBorderCheck +
                '}';
    }
}
