/*
 * Holds the fields read from a passport recognition response: identity strings, a list of warning
 * codes, an image string, advanced info and two MRZ-related strings, plus the request ID inherited
 * from OcrResult. Each is bound to a JSON key by its annotation. All strings start empty, so
 * absent keys read as empty. Warn has no initialiser and stays null unless the response carries a
 * Warn array or setWarn is called. Accessors read and write the public fields directly with no
 * checks.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MLIDPassportOcrResult extends OcrResult {

    /**
     * 证件号码
     */
    @SerializedName("ID")
    public String id = "";

    /**
     * 姓名
     */
    @SerializedName("Name")
    public String name = "";

    /**
     * 签发国家或地区
     */
    @SerializedName("IssuingCountry")
    public String issuingCountry = "";

    /**
     * 国籍
     */
    @SerializedName("Nationality")
    public String nationality = "";

    /**
     * 出生日期
     */
    @SerializedName("DateOfBirth")
    public String dateOfBirth = "";

    /**
     * 性别
     */
    @SerializedName("Sex")
    public String sex = "";

    /**
     * 证件有效期至
     */
    @SerializedName("DateOfExpiration")
    public String dateOfExpiration = "";

    /**
     * 告警信息
     */
    @SerializedName("Warn")
    public List<Integer> warn;

    /**
     * 图像信息
     */
    @SerializedName("Image")
    public String image = "";

    /**
     * 高级信息
     */
    @SerializedName("AdvancedInfo")
    public String advancedInfo = "";

    /**
     * 整行MRZ字符串识别结果
     */
    @SerializedName("CodeSet")
    public String codeSet = "";

    /**
     * Bound to the CodeCrc key. Like the other strings it starts empty, and it changes only
     * through Gson, setCodeCrc or direct assignment.
     */
    @SerializedName("CodeCrc")
    public String codeCrc = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIssuingCountry() {
        return issuingCountry;
    }

    public void setIssuingCountry(String issuingCountry) {
        this.issuingCountry = issuingCountry;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDateOfExpiration() {
        return dateOfExpiration;
    }

    public void setDateOfExpiration(String dateOfExpiration) {
        this.dateOfExpiration = dateOfExpiration;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it show in this object and
     * in toString. It returns null when no Warn array was read.
     */
    public List<Integer> getWarn() {
        return warn;
    }

    /**
     * Stores the given reference as is. Null is accepted and later prints as null.
     */
    public void setWarn(List<Integer> warn) {
        this.warn = warn;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAdvancedInfo() {
        return advancedInfo;
    }

    public void setAdvancedInfo(String advancedInfo) {
        this.advancedInfo = advancedInfo;
    }

    public String getCodeSet() {
        return codeSet;
    }

    public void setCodeSet(String codeSet) {
        this.codeSet = codeSet;
    }

    public String getCodeCrc() {
        return codeCrc;
    }

    public void setCodeCrc(String codeCrc) {
        this.codeCrc = codeCrc;
    }

    /**
     * Prints warn through the list's own toString, for example [1, 2], without quotes, while every
     * string field is single-quoted so '' and 'null' stay distinguishable. The id field appears
     * under the label iD.
     */
    @Override
    public String toString() {
        return "MLIDPassportOcrResult{" +
                "iD='" + id + '\'' +
                ", name='" + name + '\'' +
                ", issuingCountry='" + issuingCountry + '\'' +
                ", nationality='" + nationality + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", sex='" + sex + '\'' +
                ", dateOfExpiration='" + dateOfExpiration + '\'' +
                ", warn=" + warn +
                ", image='" + image + '\'' +
                ", advancedInfo='" + advancedInfo + '\'' +
                ", codeSet='" + codeSet + '\'' +
                ", codeCrc='" + codeCrc + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
