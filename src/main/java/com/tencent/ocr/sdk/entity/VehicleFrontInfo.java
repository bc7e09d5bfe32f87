/*
 * Holds the front-side fields of a vehicle license as read from a recognition response: eleven
 * strings bound to PascalCase JSON keys, reached through the FrontInfo key of
 * VehicleLicenseCardResult. It does not extend OcrResult, so it carries no request ID of its own.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Desc 行驶证正面信息
 */
public class VehicleFrontInfo {

    /**
     * 车牌号
     */
    @SerializedName("PlateNo")
    public String plateNo = "";

    /**
     * 车辆类型
     */
    @SerializedName("VehicleType")
    public String vehicleType = "";

    /**
     * 所有人
     */
    @SerializedName("Owner")
    public String owner = "";

    /**
     * 住址
     */
    @SerializedName("Address")
    public String address = "";

    /**
     * 使用性质
     */
    @SerializedName("UseCharacter")
    public String useCharacter = "";

    /**
     * 品牌型号
     */
    @SerializedName("Model")
    public String model = "";

    /**
     * 车辆识别代号
     */
    @SerializedName("Vin")
    public String vin = "";

    /**
     * 发动机号码
     */
    @SerializedName("EngineNo")
    public String engineNo = "";

    /**
     * 注册日期
     */
    @SerializedName("RegisterDate")
    public String registerDate = "";

    /**
     * 发证日期
     */
    @SerializedName("IssueDate")
    public String issueDate = "";

    /**
     * 印章
     */
    @SerializedName("Seal")
    public String seal = "";

    /**
     * Both the front and the back info carry a plate number. They are read from separate keys, and
     * nothing here checks that they match.
     */
    public String getPlateNo() {
        return plateNo;
    }

    /**
     * Setters here store the given value as is, null included, with no trimming or format check.
     */
    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    /**
     * Dates such as registerDate and issueDate stay as received text with no parsing or format
     * check. An empty string is what the field holds when its key was absent.
     */
    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getSeal() {
        return seal;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    /**
     * Prints all eleven fields, each single-quoted, so a null reads 'null' and an unset value
     * reads ''. The issue date appears under the label IssueDate.
     */
    @Override
    public String toString() {
        return "VehicleFrontInfo{" +
                "plateNo='" + plateNo + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", owner='" + owner + '\'' +
                ", address='" + address + '\'' +
                ", useCharacter='" + useCharacter + '\'' +
                ", model='" + model + '\'' +
                ", vin='" + vin + '\'' +
                ", engineNo='" + engineNo + '\'' +
                ", registerDate='" + registerDate + '\'' +
                ", IssueDate='" + issueDate + '\'' +
                ", seal='" + seal + '\'' +
                '}';
    }
}
