/*
 * Holds the fields read from an ID card recognition response, each mapped from a PascalCase JSON
 * key, next to the request ID it inherits from OcrResult. Every string starts empty, so a key
 * absent from the response reads as an empty string rather than null. A key sent with a JSON null,
 * or a setter given null, still stores null.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The accessors below only read and write the public fields, with no trimming or checks, so direct
 * field access and the getters and setters always see the same value.
 */
public class IdCardOcrResult extends OcrResult {

    /**
     * 姓名
     */
    @SerializedName("Name")
    public String name = "";

    /**
     * 身份证号
     */
    @SerializedName("IdNum")
    public String idNum = "";

    /**
     * 性别
     */
    @SerializedName("Sex")
    public String sex = "";

    /**
     * 民族
     */
    @SerializedName("Nation")
    public String nation = "";

    /**
     * 出生日期
     */
    @SerializedName("Birth")
    public String birth = "";

    /**
     * 地址
     */
    @SerializedName("Address")
    public String address = "";

    /**
     * 签发机关
     */
    @SerializedName("Authority")
    public String authority = "";

    /**
     * 身份证有效期限
     */
    @SerializedName("ValidDate")
    public String validDate = "";

    /**
     * 高级信息
     */
    @SerializedName("AdvancedInfo")
    public String advancedInfo = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getAdvancedInfo() {
        return advancedInfo;
    }

    public void setAdvancedInfo(String advancedInfo) {
        this.advancedInfo = advancedInfo;
    }

    /**
     * Wraps every field, the inherited requestId included, in single quotes, so an empty field
     * shows as '' and a null one as 'null'. For example, an unread address prints address=''.
     */
    @Override
    public String toString() {
        return "IdCardOcrResult{" +
                "name='" + name + '\'' +
                ", idNum='" + idNum + '\'' +
                ", sex='" + sex + '\'' +
                ", nation='" + nation + '\'' +
                ", birth='" + birth + '\'' +
                ", address='" + address + '\'' +
                ", authority='" + authority + '\'' +
                ", validDate='" + validDate + '\'' +
                ", advancedInfo='" + advancedInfo + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
