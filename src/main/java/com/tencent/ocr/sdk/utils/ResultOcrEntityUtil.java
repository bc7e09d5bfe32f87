/*
 * Turns a successful JSON reply into the result object the entity listener expects, and reports
 * failures through ResultHolder.notifyProcessFailed. doDecodeResultString maps the whole reply
 * onto the requested class with Gson. doDecodeGeneralVinResult reads RequestId and TextDetections
 * by hand and picks one detection as the VIN. Both methods report success only when ResultHolder's
 * entityResultListener is set, and pass the caller's tag through in OcrProcessResult.
 */
package com.tencent.ocr.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.tencent.ocr.sdk.common.ResultHolder;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrResult;
import com.tencent.ocr.sdk.entity.TextDetection;

import java.util.regex.Pattern;

/**
 * Decodes a successful Response into the entity that the entity listener asked for.
 */
public final class ResultOcrEntityUtil {
    /**
     * 17 characters of 0-9 and A-Z without I, O and Q.
     */
    private static final Pattern VIN = Pattern.compile("[0-9A-HJ-NPR-Z]{17}");

    private ResultOcrEntityUtil() {
    }

    /**
     * Decodes responseJson into resultClass for ResultHolder's entity listener; a reply that does
     * not decode ends in notifyProcessFailed("400", ...).
     */
    @SuppressWarnings("unchecked")
    public static <T extends OcrResult> void doDecodeResultString(Class<T> resultClass, String responseJson, String tag) {
        // A reply that is not valid JSON makes Gson throw JsonParseException, and since nothing
        // was decoded, the failure carries an empty request id.
        ResultHolder holder = ResultHolder.SingletonHolder.INSTANCE;
        T entity;
        try {
            entity = new Gson().fromJson(responseJson, resultClass);
        } catch (JsonParseException e) {
            holder.notifyProcessFailed("400", e.getMessage(), new OcrProcessResult("", tag));
            return;
        }
        // With no entity listener set, the decoded entity is dropped without any callback.
        if (holder.entityResultListener != null) {
            holder.entityResultListener.onProcessSucceed(entity, new OcrProcessResult(entity.requestId, tag));
        }
    }

    /**
     * GENERAL_VIN: the VIN is the TextDetection whose text, spaces removed, is a VIN, the most
     * confident where several are. None ends in notifyProcessFailed("FailedOperation.OcrFailed", ...).
     */
    @SuppressWarnings("unchecked")
    public static void doDecodeGeneralVinResult(String responseJson, String tag) {
        ResultHolder holder = ResultHolder.SingletonHolder.INSTANCE;
        String requestId = "";
        TextDetection vin = null;
        try {
            JsonObject response = JsonParser.parseString(responseJson).getAsJsonObject();
            // A missing RequestId becomes an empty string, and any failure later in the try
            // reports the id already read.
            requestId = response.has("RequestId") ? response.get("RequestId").getAsString() : "";
            // A reply without TextDetections is treated like one with none, so it ends in the
            // no-VIN failure below.
            TextDetection[] detections = response.has("TextDetections")
                    ? new Gson().fromJson(response.get("TextDetections"), TextDetection[].class) : new TextDetection[0];
            for (TextDetection detection : detections) {
                // Only plain spaces are removed: "LSVAB 12345 6789012" becomes the 17 characters
                // "LSVAB123456789012", which matches; lower-case letters never match.
                String text = detection.detectedText == null ? "" : detection.detectedText.replace(" ", "");
                // The comparison is strictly greater, so among equal confidences the first
                // matching detection wins.
                if (VIN.matcher(text).matches() && (vin == null || detection.confidence > vin.confidence)) {
                    // The detection itself is changed, so the listener receives the text without
                    // spaces.
                    detection.detectedText = text;
                    vin = detection;
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            holder.notifyProcessFailed("400", e.getMessage(), new OcrProcessResult(requestId, tag));
            return;
        }
        if (vin == null) {
            holder.notifyProcessFailed("FailedOperation.OcrFailed", "no VIN found in the picture",
                    new OcrProcessResult(requestId, tag));
            return;
        }
        // The request id is copied onto the entity because it is taken from the reply root, not
        // from the detection.
        vin.requestId = requestId;
        if (holder.entityResultListener != null) {
            holder.entityResultListener.onProcessSucceed(vin, new OcrProcessResult(requestId, tag));
        }
    }
}
