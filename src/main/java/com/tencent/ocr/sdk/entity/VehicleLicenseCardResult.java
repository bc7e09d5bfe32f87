/*
 * Combines the front and back sides of a vehicle license into one recognition result, together
 * with a list of warning codes, a list of warning messages and the request ID inherited from
 * OcrResult. None of the four fields has an initialiser, so a side or list missing from the
 * response stays null, and callers must check before use.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleLicenseCardResult extends OcrResult {

    @SerializedName("FrontInfo")
    public VehicleFrontInfo vehicleFrontInfo;

    @SerializedName("BackInfo")
    public VehicleBackInfo vehicleBackInfo;

    @SerializedName("RecognizeWarnCode")
    public List<Integer> recognizeWarnCode;

    @SerializedName("RecognizeWarnMsg")
    public List<String> recognizeWarnMsg;

    /**
     * Returns the list itself, not a copy. Nothing here ties its length to that of
     * recognizeWarnMsg.
     */
    public List<Integer> getRecognizeWarnCode() {
        return recognizeWarnCode;
    }

    public List<String> getRecognizeWarnMsg() {
        return recognizeWarnMsg;
    }

    public VehicleBackInfo getVehicleBackInfo() {
        return vehicleBackInfo;
    }

    public VehicleFrontInfo getVehicleFrontInfo() {
        return vehicleFrontInfo;
    }

    public void setRecognizeWarnCode(List<Integer> recognizeWarnCode) {
        this.recognizeWarnCode = recognizeWarnCode;
    }

    public void setRecognizeWarnMsg(List<String> recognizeWarnMsg) {
        this.recognizeWarnMsg = recognizeWarnMsg;
    }

    public void setVehicleBackInfo(VehicleBackInfo vehicleBackInfo) {
        this.vehicleBackInfo = vehicleBackInfo;
    }

    public void setVehicleFrontInfo(VehicleFrontInfo vehicleFrontInfo) {
        this.vehicleFrontInfo = vehicleFrontInfo;
    }

    /**
     * Nests each side object's own toString output and prints null for a side that was not read.
     */
    @Override
    public String toString() {
        return "VehicleLicenseCardResult{" +
                "vehicleFrontInfo=" + vehicleFrontInfo +
                ", vehicleBackInfo=" + vehicleBackInfo +
                ", recognizeWarnCode=" + recognizeWarnCode +
                ", recognizeWarnMsg=" + recognizeWarnMsg +
                ", requestId='" + requestId + '\'' +
                '}';
    }

}
