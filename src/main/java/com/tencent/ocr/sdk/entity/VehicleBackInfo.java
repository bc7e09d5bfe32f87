/*
 * Holds the back-side fields of a vehicle license as read from a recognition response: ten strings
 * bound one by one to PascalCase JSON keys. It does not extend OcrResult and carries no request
 * ID. It is reached through the BackInfo key of VehicleLicenseCardResult.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Desc 行驶证反面信息
 */
public class VehicleBackInfo {

    /**
     * 车牌号
     */
    @SerializedName("PlateNo")
    public String plateNo = "";

    /**
     * 档案编号
     */
    @SerializedName("FileNo")
    public String fileNo = "";

    /**
     * 核定载人数
     */
    @SerializedName("AllowNum")
    public String allowNum = "";

    /**
     * 总质量
     */
    @SerializedName("TotalMass")
    public String totalMass = "";

    /**
     * 整车重量
     */
    @SerializedName("CurbWeight")
    public String curbWeight = "";

    /**
     * 核定载质量
     */
    @SerializedName("LoadQuality")
    public String loadQuality = "";

    /**
     * 外廓尺寸
     */
    @SerializedName("ExternalSize")
    public String externalSize = "";

    /**
     * 备注
     */
    @SerializedName("Marks")
    public String marks = "";

    /**
     * 检验记录
     */
    @SerializedName("Record")
    public String record = "";

    /**
     * 准牵引总质量
     */
    @SerializedName("TotalQuasiMass")
    public String totalQuasiMass = "";

    /**
     * Returns the stored reference. Every string here starts empty and stays empty when its key is
     * absent, but a JSON null or a null passed to a setter replaces it with null.
     */
    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getFileNo() {
        return fileNo;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    /**
     * Quantities such as allowNum, totalMass, curbWeight and loadQuality are kept as text exactly
     * as received. Any characters around the number survive, so callers must parse them before
     * comparing or adding values.
     */
    public String getAllowNum() {
        return allowNum;
    }

    public void setAllowNum(String allowNum) {
        this.allowNum = allowNum;
    }

    public String getTotalMass() {
        return totalMass;
    }

    public void setTotalMass(String totalMass) {
        this.totalMass = totalMass;
    }

    public String getCurbWeight() {
        return curbWeight;
    }

    public void setCurbWeight(String curbWeight) {
        this.curbWeight = curbWeight;
    }

    public String getLoadQuality() {
        return loadQuality;
    }

    public void setLoadQuality(String loadQuality) {
        this.loadQuality = loadQuality;
    }

    public String getExternalSize() {
        return externalSize;
    }

    public void setExternalSize(String externalSize) {
        this.externalSize = externalSize;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getTotalQuasiMass() {
        return totalQuasiMass;
    }

    public void setTotalQuasiMass(String totalQuasiMass) {
        this.totalQuasiMass = totalQuasiMass;
    }

    /**
     * Prints all ten fields in declaration order, each single-quoted, with a null showing as
     * 'null' and an empty value as ''. When nested, this text appears inside
     * VehicleLicenseCardResult's own string.
     */
    @Override
    public String toString() {
        return "VehicleBackInfo{" +
                "plateNo='" + plateNo + '\'' +
                ", fileNo='" + fileNo + '\'' +
                ", allowNum='" + allowNum + '\'' +
                ", totalMass='" + totalMass + '\'' +
                ", curbWeight='" + curbWeight + '\'' +
                ", loadQuality='" + loadQuality + '\'' +
                ", externalSize='" + externalSize + '\'' +
                ", marks='" + marks + '\'' +
                ", record='" + record + '\'' +
                ", totalQuasiMass='" + totalQuasiMass + '\'' +
                '}';
    }
}
