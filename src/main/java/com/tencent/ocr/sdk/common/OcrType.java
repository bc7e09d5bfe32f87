/*
 * Kinds of document or code the SDK scans; launch stores the chosen one, and GENERAL_VIN selects a
 * separate result decoder.
 */
package com.tencent.ocr.sdk.common;

public enum OcrType {
    IDCardOCR_FRONT,
    IDCardOCR_BACK,
    BankCardOCR,
    BusinessCardOCR,
    VinOCR,
    IDCardOCR_HK03,
    IDCardOCR_HK18,
    Exit_Entry_HK_Macao_Card,
    COMMON_OCR,
    MLID_PASSPORT,
    HMT_RESIDENT_PERMIT_OCR,
    GENERAL_VIN,
    LicensePlateOCR,
    DriverLicenseOCR_FRONT,
    DriverLicenseOCR_BACK,
    VehicleLicenseOCR_FRONT,
    VehicleLicenseOCR_BACK
}
