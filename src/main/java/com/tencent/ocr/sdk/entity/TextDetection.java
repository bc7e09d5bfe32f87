/*
 * Pairs one piece of detected text with a whole-number confidence, read from the DetectedText and
 * Confidence keys. It extends OcrResult but gives neither field a default, so a missing key leaves
 * detectedText null and confidence 0.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class TextDetection extends OcrResult {

    @SerializedName("DetectedText")
    public String detectedText;

    @SerializedName("Confidence")
    public int confidence;

    public int getConfidence() {
        return confidence;
    }

    public String getDetectedText() {
        return detectedText;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setDetectedText(String detectedText) {
        this.detectedText = detectedText;
    }

    @Override
    public String toString() {
        return "TextDetection{" +
                "detectedText='" + detectedText + '\'' +
                ", confidence=" + confidence +
                '}';
    }
}
