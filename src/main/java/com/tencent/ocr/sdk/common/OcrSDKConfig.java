/*
 * Holds the settings an OCR session is started with: credentials, a license file path, compression
 * and UI options, logging, per-card warning flags, a timeout and a capture mode. Values are
 * collected on the nested Builder, whose setters return the builder for chaining and normalize
 * some inputs (the compression limit, the timeout and the mode). build() copies every setting
 * across in one constructor call. The resulting object exposes public fields plus getters, and
 * OcrSDKKit.initWithConfig reads those getters to fill its shared settings.
 */
package com.tencent.ocr.sdk.common;

import android.graphics.Point;

/**
 * The only constructor takes a Builder and overwrites every field, so the effective defaults are
 * the Builder's; for example autoTimeout ends up 20000 and modeType 2 when their builder setters
 * are never called.
 */
public class OcrSDKConfig {

    /**
     * Set only through the three-argument newBuilder; with the no-argument builder all three
     * credentials stay null.
     */
    public String secretId;
    public String secretKey;
    public String tempToken;
    /**
     * Starts as the empty string rather than null, and besides the public field itself it is the
     * one setting the built object can change, through setLicenseFile.
     */
    public String licenseFile = "";

    /**
     * 是否使用Gzip进行压缩，true: 使用，false：不使用
     */
    public boolean openGzip = false;

    public LanguageStyle languageStyle = LanguageStyle.SIMPLIFIED_CHINESE;

    /**
     * 是否使用系统裁切
     */
    public boolean isUseSystemClip = true;

    public boolean isOpenClipImage = true;

    /**
     * 是否禁用系统录屏功能
     */
    public boolean disableSystemRecordScreen = false;

    /**
     * 压缩等级
     */
    public LogLevel compressLevel = LogLevel.DEFAULT_LEVEL;

    /**
     * 压缩的上限值，默认为 200kb
     */
    public int minCompressUpperLimitKb = MIN_COMPRESS_MAX;

    /**
     * Null unless Builder.setMinCompressSize was given a point; the point is stored as passed.
     */
    public Point minCompressSize = null;

    /**
     * 是否开启日志
     */
    public boolean isOpenLog = true;

    /**
     * 是否可以取消正在loading的事件
     */
    public boolean canCancelWaiting = false;

    /**
     * Per-card recognition flags, all off by default; initWithConfig copies them into the ID card
     * settings and reuses borderCheckWarn, copyWarn and reshootWarn for the bank card as well.
     */
    public boolean cropIdCard = false;
    public boolean cropPortrait = false;
    public boolean copyWarn = false;
    public boolean borderCheckWarn = false;
    public boolean reshootWarn = false;
    public boolean detectPsWarn = false;
    public boolean tempIdWarn = false;
    public boolean invalidDateWarn = false;
    public boolean quality = false;
    public boolean multiCardDetect = false;
    public boolean reflectWarn = false;
    public boolean retImage = false;
    /**
     * In milliseconds, always between 5000 and 180000 when set through Builder.setAutoTimeout,
     * with 20000 as the builder default.
     */
    public int autoTimeout;
    /**
     * One of 0, 1 or 2 as mapped by Builder.setModeType; initWithConfig passes it on unchanged to
     * the shared settings.
     */
    public int modeType;

    /**
     * Copied into the business card settings by initWithConfig; empty by default.
     */
    public String retImageType = "";

    public int getAutoTimeout() {
        return autoTimeout;
    }

    public int getModeType() {
        return modeType;
    }

    public LogLevel getCompressLevel() {
        return compressLevel;
    }

    public LanguageStyle getLanguageStyle() {
        return languageStyle;
    }

    public String getLicenseFile() {
        return licenseFile;
    }

    public Point getMinCompressSize() {
        return minCompressSize;
    }

    public int getMinCompressUpperLimitKb() {
        return minCompressUpperLimitKb;
    }

    public boolean isCanCancelWaiting() {
        return canCancelWaiting;
    }

    public boolean isDisableSystemRecordScreen() {
        return disableSystemRecordScreen;
    }

    public boolean isOpenClipImage() {
        return isOpenClipImage;
    }

    public boolean isOpenGzip() {
        return openGzip;
    }

    public boolean isOpenLog() {
        return isOpenLog;
    }

    public boolean isUseSystemClip() {
        return isUseSystemClip;
    }

    /**
     * Uses the get prefix rather than is; initWithConfig copies the value into the MlIdCard
     * settings.
     */
    public boolean getRetImage() {
        return retImage;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getTempToken() {
        return tempToken;
    }

    public boolean isCopyWarn() {
        return copyWarn;
    }

    public boolean isQuality() {
        return quality;
    }

    public boolean isBorderCheckWarn() {
        return borderCheckWarn;
    }

    public boolean isCropIdCard() {
        return cropIdCard;
    }

    public boolean isCropPortrait() {
        return cropPortrait;
    }

    public boolean isReshootWarn() {
        return reshootWarn;
    }

    public boolean isReflectWarn() {
        return reflectWarn;
    }

    public boolean isTempIdWarn() {
        return tempIdWarn;
    }

    public boolean isInvalidDateWarn() {
        return invalidDateWarn;
    }

    public boolean isDetectPsWarn() {
        return detectPsWarn;
    }

    public boolean isMultiCardDetect() {
        return multiCardDetect;
    }

    public String getRetImageType() {
        return retImageType;
    }

    /**
     * Copies each builder field one by one; a field added to both classes must also be copied
     * here, or the built config silently keeps its own initializer value.
     */
    public OcrSDKConfig(Builder builder) {
        this.modeType = builder.modeType;
        this.autoTimeout = builder.autoTimeout;
        this.licenseFile = builder.licenseFile;
        this.openGzip = builder.openGzip;
        this.languageStyle = builder.languageStyle;
        this.isUseSystemClip = builder.isUseSystemClip;
        this.isOpenClipImage = builder.isOpenClipImage;
        this.disableSystemRecordScreen = builder.disableSystemRecordScreen;
        this.compressLevel = builder.compressLevel;
        this.minCompressUpperLimitKb = builder.minCompressUpperLimitKb;
        this.minCompressSize = builder.minCompressSize;
        this.cropIdCard = builder.cropIdCard;
        this.cropPortrait = builder.cropPortrait;
        this.copyWarn = builder.copyWarn;
        this.borderCheckWarn = builder.borderCheckWarn;
        this.reshootWarn = builder.reshootWarn;
        this.detectPsWarn = builder.detectPsWarn;
        this.tempIdWarn = builder.tempIdWarn;
        this.invalidDateWarn = builder.invalidDateWarn;
        this.quality = builder.quality;
        this.retImageType = builder.retImageType;
        this.multiCardDetect = builder.multiCardDetect;
        this.reflectWarn = builder.reflectWarn;
        this.retImage = builder.retImage;
        this.secretId = builder.secretId;
        this.secretKey = builder.secretKey;
        this.tempToken = builder.tempToken;
        this.isOpenLog = builder.isOpenLog;
        this.canCancelWaiting = builder.canCancelWaiting;
    }

    /**
     * Starts a builder carrying the given credentials; ocrType stays null on this path, unlike the
     * no-argument builder.
     */
    public static Builder newBuilder(String secretId, String secretKey, String tempToken) {
        return new Builder(secretId, secretKey, tempToken);
    }

    /**
     * Credentials stay null on this path and ocrType starts as IDCardOCR_FRONT.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Lets the license path change after build without going through a new builder.
     */
    public void setLicenseFile(String licenseFile) {
        this.licenseFile = licenseFile;
    }

    /**
     * Every setter mutates this builder and returns it, so calls chain; build() can be called more
     * than once and each call yields a separate config from the current values.
     */
    public static final class Builder {

        public String secretId;
        public String secretKey;
        public String tempToken;

        public String licenseFile = "";
        public boolean openGzip = false;
        public LanguageStyle languageStyle = LanguageStyle.SIMPLIFIED_CHINESE;
        public boolean isUseSystemClip = true;
        public boolean isOpenClipImage = true;
        public boolean disableSystemRecordScreen = false;
        public LogLevel compressLevel = LogLevel.DEFAULT_LEVEL;
        /**
         * Starts at 153, equal to 200 / 1.3 truncated, so a builder that never calls
         * setMinCompressUpperLimitKb yields the same limit as the config's own default.
         */
        public int minCompressUpperLimitKb = MIN_COMPRESS_MAX;
        public Point minCompressSize = null;

        /**
         * 是否开启日志
         */
        public boolean isOpenLog = true;

        /**
         * 是否可以取消正在loading的事件
         */
        public boolean canCancelWaiting = false;

        /**
         * Lies inside the MIN_AUTO_TIME_OUT to MAX_AUTO_TIME_OUT range that setAutoTimeout
         * enforces.
         */
        public int autoTimeout = 20000;

        /**
         * Same value setModeType stores for OCR_DETECT_AUTO_MANUAL.
         */
        public int modeType = 2;
        public boolean cropIdCard = false;
        public boolean cropPortrait = false;
        public boolean copyWarn = false;
        public boolean borderCheckWarn = false;
        public boolean reshootWarn = false;
        public boolean detectPsWarn = false;
        public boolean tempIdWarn = false;
        public boolean invalidDateWarn = false;
        public boolean quality = false;
        public boolean multiCardDetect = false;
        public boolean reflectWarn = false;
        public String retImageType = "";
        public boolean retImage = false;
        public OcrType ocrType;

        public OcrSDKConfig build() {
            return new OcrSDKConfig(this);
        }

        public Builder(String secretId, String secretKey, String tempToken) {
            this.secretId = secretId;
            this.secretKey = secretKey;
            this.tempToken = tempToken;
        }

        /**
         * Leaves secretId, secretKey and tempToken null and preselects the front ID card type.
         */
        public Builder() {
            ocrType = OcrType.IDCardOCR_FRONT;
        }

        /**
         * Sets openGzip despite the method name.
         */
        public Builder setOpenZip(boolean openGzip) {
            this.openGzip = openGzip;
            return this;
        }

        public Builder setLanguageStyle(LanguageStyle languageStyle) {
            this.languageStyle = languageStyle;
            return this;
        }

        public Builder setIsUseSystemClip(boolean isUseSystemClip) {
            this.isUseSystemClip = isUseSystemClip;
            return this;
        }

        public Builder setOpenClipImage(boolean openClipImage) {
            this.isOpenClipImage = openClipImage;
            return this;
        }

        public Builder setDisableSystemRecordScreen(boolean disableSystemRecordScreen) {
            this.disableSystemRecordScreen = disableSystemRecordScreen;
            return this;
        }

        /**
         * 负数按0处理，结果会除以1.3后保存
         */
        public Builder setMinCompressUpperLimitKb(int minCompressUpperLimitKb) {
            //矫正压缩数值
            if (minCompressUpperLimitKb < 0) {
                // Clamps negatives to zero so the scaled limit below is never negative.
                minCompressUpperLimitKb = 0;
            }
            // Scales the caller's kilobyte figure by 1/1.3 with truncation: 200 becomes 153, 100
            // becomes 76 and 1 becomes 0.
            this.minCompressUpperLimitKb = (int) (minCompressUpperLimitKb / 1.3f);
            return this;
        }

        /**
         * Stored as given; passing null clears a previously set size.
         */
        public Builder setMinCompressSize(Point minCompressSize) {
            this.minCompressSize = minCompressSize;
            return this;
        }

        public Builder setCompressLevel(LogLevel compressLevel) {
            this.compressLevel = compressLevel;
            return this;
        }

        /**
         * A setter that returns the builder, not a query.
         */
        public Builder isOpenLog(boolean isOpenLog) {
            this.isOpenLog = isOpenLog;
            return this;
        }

        public Builder setCanCancelWaiting(boolean canCancelWaiting) {
            this.canCancelWaiting = canCancelWaiting;
            return this;
        }

        public Builder setCropIdCard(boolean cropIdCard) {
            this.cropIdCard = cropIdCard;
            return this;
        }

        public Builder setCropPortrait(boolean cropPortrait) {
            this.cropPortrait = cropPortrait;
            return this;
        }

        public Builder setCopyWarn(boolean copyWarn) {
            this.copyWarn = copyWarn;
            return this;
        }

        public Builder setBorderCheckWarn(boolean borderCheckWarn) {
            this.borderCheckWarn = borderCheckWarn;
            return this;
        }

        public Builder setReshootWarn(boolean reshootWarn) {
            this.reshootWarn = reshootWarn;
            return this;
        }

        public Builder setDetectPsWarn(boolean detectPsWarn) {
            this.detectPsWarn = detectPsWarn;
            return this;
        }

        public Builder setTempIdWarn(boolean tempIdWarn) {
            this.tempIdWarn = tempIdWarn;
            return this;
        }

        public Builder setInvalidDateWarn(boolean invalidDateWarn) {
            this.invalidDateWarn = invalidDateWarn;
            return this;
        }

        public Builder setQuality(boolean quality) {
            this.quality = quality;
            return this;
        }


        /**
         * Each of the three constants maps to a fixed integer; a null or any other constant
         * matches none of the checks and leaves the previous value, initially 2.
         */
        public Builder setModeType(OcrModeType modeType) {
            if (modeType == OcrModeType.OCR_DETECT_AUTO_MANUAL) {
                this.modeType = 2;
            }
            if (modeType == OcrModeType.OCR_DETECT_MANUAL) {
                this.modeType = 0;
            }
            if (modeType == OcrModeType.OCR_DETECT_AUTO) {
                this.modeType = 1;
            }

            return this;
        }

        /**
         * Clamps into the range 5000 to 180000 ms: 3000 becomes 5000, 200000 becomes 180000, and
         * 20000 is kept as is.
         */
        public Builder setAutoTimeout(int autoTimeout) {

            if (autoTimeout > MAX_AUTO_TIME_OUT) {
                this.autoTimeout = MAX_AUTO_TIME_OUT;
            } else if (autoTimeout < MIN_AUTO_TIME_OUT) {
                this.autoTimeout = MIN_AUTO_TIME_OUT;
            } else {
                this.autoTimeout = autoTimeout;
            }
            return this;
        }

        /**
         * Takes a boxed Boolean and unboxes it on assignment, so passing null throws
         * NullPointerException.
         */
        public Builder setMultiCardDetect(Boolean multiCardDetect) {
            this.multiCardDetect = multiCardDetect;
            return this;
        }

        /**
         * Same unboxing as setMultiCardDetect: a null argument throws NullPointerException.
         */
        public Builder setReflectWarn(Boolean reflectWarn) {
            this.reflectWarn = reflectWarn;
            return this;
        }

        /**
         * A setter returning the builder, despite the is prefix.
         */
        public Builder isRetImage(boolean retImage) {
            this.retImage = retImage;
            return this;
        }

        /**
         * Stored as given; the builder starts with the empty string.
         */
        public Builder setRetImageType(String retImageType) {
            this.retImageType = retImageType;
            return this;
        }

        public Builder setLicenseFile(String licenseFile) {
            this.licenseFile = licenseFile;
            return this;
        }

        public Builder setOcrType(OcrType ocrType) {
            this.ocrType = ocrType;
            return this;
        }

    }

    /**
     * Equal to (int) (200 / 1.3f), the default compressed upper limit in kilobytes after scaling.
     */
    public static final int MIN_COMPRESS_MAX = 153;
    /**
     * Bounds in milliseconds applied by Builder.setAutoTimeout.
     */
    public static final int MAX_AUTO_TIME_OUT = 180000;
    public static final int MIN_AUTO_TIME_OUT = 5000;
}
