/*
 * Holds the fields read from a permit recognition response: eight strings, each bound to a
 * PascalCase JSON key, alongside the request ID inherited from OcrResult. Each string starts
 * empty, so a key missing from the response reads as empty. An explicit JSON null, or a null
 * passed to a setter, is stored as null.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Desc 通行证识别结果
 */
public class PermitOcrResult extends OcrResult {
    /**
     * 姓名
     */
    @SerializedName("Name")
    public String name = "";

    /**
     * 英文名
     */
    @SerializedName("EnglishName")
    public String englishName = "";

    /**
     * 证件号码
     */
    @SerializedName("Number")
    public String number = "";

    /**
     * 性别
     */
    @SerializedName("Sex")
    public String sex = "";

    /**
     * 有效期
     */
    @SerializedName("ValidDate")
    public String validDate = "";

    /**
     * 签发机关
     */
    @SerializedName("IssueAuthority")
    public String issueAuthority = "";

    /**
     * 签发地区
     */
    @SerializedName("IssueAddress")
    public String issueAddress = "";

    /**
     * 出生日期
     */
    @SerializedName("Birthday")
    public String birthday = "";

    /**
     * Like the other accessors here, returns or replaces the public field directly with no
     * trimming or validation, so field access and the accessors always agree.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public String getIssueAddress() {
        return issueAddress;
    }

    public void setIssueAddress(String issueAddress) {
        this.issueAddress = issueAddress;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Lists the eight fields in declaration order, then requestId, each in single quotes, so an
     * unread field prints as '' and a null one as 'null'.
     */
    @Override
    public String toString() {
        return "PermitOcrResult{" +
                "name='" + name + '\'' +
                ", englishName='" + englishName + '\'' +
                ", number='" + number + '\'' +
                ", sex='" + sex + '\'' +
                ", validDate='" + validDate + '\'' +
                ", issueAuthority='" + issueAuthority + '\'' +
                ", issueAddress='" + issueAddress + '\'' +
                ", birthday='" + birthday + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
