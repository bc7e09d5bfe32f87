/*
 * Holds the scan thresholds: blur, lower and upper target-area ratios, and a valid-count
 * threshold. Values are set on a Builder through chained setters and copied into the config once
 * by build(), and any setter not called leaves its field at zero. The config's fields stay public,
 * so they can still be changed after building. LaunchManager.launch resets
 * SdkCommonCache.startupConfig to null on each launch.
 */
package com.tencent.ocr.sdk.common;

/**
 * 扫描功能过程中的启动开关配置
 * 构造方法通过Builder方式构造，配置方法通过链式调用
 */
public class OcrStartupConfig {
    public float blurThreshold = 0f;
    public float targetAreaLowerRatio = 0f;
    public float targetAreaUpperRatio = 0f;
    public int validCountThreshold = 0;

    public OcrStartupConfig(Builder builder) {
        this.blurThreshold = builder.blurThreshold;
        this.targetAreaLowerRatio = builder.targetAreaLowerRatio;
        this.targetAreaUpperRatio = builder.targetAreaUpperRatio;
        this.validCountThreshold = builder.validCountThreshold;
    }

    public static Builder builder() {
        return new Builder();
    }

    public float getBlurThreshold() {
        return blurThreshold;
    }


    public float getTargetAreaLowerRatio() {
        return targetAreaLowerRatio;
    }


    public float getTargetAreaUpperRatio() {
        return targetAreaUpperRatio;
    }


    public int getValidCountThreshold() {
        return validCountThreshold;
    }


    public static class Builder {

        public float blurThreshold = 0f;
        public float targetAreaLowerRatio = 0f;
        public float targetAreaUpperRatio = 0f;
        public int validCountThreshold = 0;

        public Builder() {

        }

        /**
         * 模糊度阈值
         */
        public Builder setBlurThreshold(float blurThreshold) {
            this.blurThreshold = blurThreshold;
            return this;
        }

        /**
         * 目标区域和指定区域的占比阈值
         */
        public Builder setTargetAreaLowerRatio(float targetAreaLowerRatio) {
            this.targetAreaLowerRatio = targetAreaLowerRatio;
            return this;
        }

        /**
         * Stored as given; nothing here checks it against the lower ratio.
         */
        public Builder setTargetAreaUpperRatio(float targetAreaUpperRatio) {
            this.targetAreaUpperRatio = targetAreaUpperRatio;
            return this;
        }

        public Builder setValidCountThreshold(int validCountThreshold) {
            this.validCountThreshold = validCountThreshold;
            return this;
        }

        /**
         * Each call returns a new config, so later setter calls do not change configs already
         * built.
         */
        public OcrStartupConfig build() {
            return new OcrStartupConfig(this);
        }
    }
}
