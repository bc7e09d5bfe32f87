/*
 * Prepares and sends one recognition request. frameToBitmap and encodePicture turn a camera frame
 * or a RotatedBitmap into the base64 JPEG that send places in the body. send then adds the
 * action-specific fields, has signedHeaders sign the JSON, optionally gzips it and posts it. send
 * reads the ResultHolder and SdkCommonCache singletons at call time, so both must already hold a
 * setting, a callback, the settings JSON and an SDK config. Signing covers the uncompressed JSON
 * text, and gzip is applied to the bytes afterwards.
 */
package com.tencent.ocr.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.could.component.common.ai.net.TXCHttp;
import com.tencent.ocr.sdk.clip.RotatedBitmap;
import com.tencent.ocr.sdk.common.JsonResponseListener;
import com.tencent.ocr.sdk.common.LanguageStyle;
import com.tencent.ocr.sdk.common.LogLevel;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.common.ResultHolder;
import com.tencent.ocr.sdk.common.SdkCommonCache;
import com.tencent.ocr.sdk.entity.OcrSetting;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The send step: turns the captured picture into the request's ImageBase64, builds the body for
 * OcrSetting.action, signs it with the cloud API's TC3-HMAC-SHA256 signature and posts it through
 * TXCHttp to a JsonResponseListener.
 */
public final class OcrRequestUtil {
    /**
     * Used both in the Content-Type header and in the canonical request; the two must be
     * byte-for-byte equal or the signature will not match.
     */
    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    private OcrRequestUtil() {
    }

    /**
     * Turns an NV21 camera frame into pixels.
     */
    public static Bitmap frameToBitmap(byte[] nv21, int width, int height) {
        // NV21 holds a full luma plane of width*height bytes followed by interleaved V,U pairs at
        // half resolution, so the input must hold at least width*height*3/2 bytes.
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Each chroma row serves two luma rows; for width 4 and height 2, rows 0 and 1 both
            // read chroma from offset 8.
            int uvRow = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xFF;
                // x & ~1 rounds x down to even, so pixels 2 and 3 share the same V,U pair; V comes
                // first in NV21, then U, each centred on 128.
                int v = (nv21[uvRow + (x & ~1)] & 0xFF) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xFF) - 128;
                // These are the full-range YCbCr to RGB factors used by JPEG; for luma 250 and v
                // 20, red is 250 + 28.04 = 278, which clamp cuts to 255.
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                // Alpha is always 0xFF, and the channels are packed as ARGB_8888 ints, which is
                // what createBitmap expects.
                argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        // The cast truncates toward zero before clamping, so -3.7 becomes -3 and then 0, and 255.9
        // stays 255.
        return Math.max(0, Math.min(255, (int) value));
    }

    /**
     * Turns the picture by its rotation, cuts it to clip (displayed pixels; null sends it whole),
     * scales it down to fit getMinCompressSize(), and compresses it to JPEG, lowering the quality
     * in steps of 10 (never below 10) until it is at most getMinCompressUpperLimitKb() kilobytes.
     * Returns the JPEG as base64 without line breaks.
     */
    public static String encodePicture(RotatedBitmap picture, Rect clip, OcrSDKConfig config) {
        Bitmap bitmap = picture.bitmap;
        if (picture.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(picture.rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // The clip is copied because Rect.intersect changes the rect it is called on, and the
        // caller's rect must stay as it was.
        Rect cut = clip == null ? null : new Rect(clip);
        // intersect trims the cut to the rotated picture, so (-10, 20, 500, 300) on a 480x640
        // picture becomes (0, 20, 480, 300); a clip lying wholly outside makes intersect return
        // false, and the picture is sent uncut.
        if (cut != null && cut.intersect(0, 0, picture.getRotatedWidth(), picture.getRotatedHeight())) {
            bitmap = Bitmap.createBitmap(bitmap, cut.left, cut.top, cut.width(), cut.height());
        }
        Point max = config.getMinCompressSize();
        // Only scales down, and only when a positive limit is set; a picture already inside the
        // limit, or a null or non-positive limit, keeps its size.
        if (max != null && max.x > 0 && max.y > 0 && (bitmap.getWidth() > max.x || bitmap.getHeight() > max.y)) {
            // The smaller ratio keeps the aspect: 2000x1000 with a 1000x1000 limit gives min(0.5,
            // 1.0) = 0.5, so 1000x500; Math.max(1, ...) keeps each side at least one pixel.
            float scale = Math.min((float) max.x / bitmap.getWidth(), (float) max.y / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = config.getCompressLevel() == LogLevel.MINIMUM_LEVEL ? 100 : 90;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
        // Starting from 90, the tries are 90, 80 … 10, and at 10 the loop stops even if the JPEG
        // is still over the limit; reset() keeps only the last try in the stream.
        while (jpeg.size() > config.getMinCompressUpperLimitKb() * 1024 && quality > 10) {
            quality -= 10;
            jpeg.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
        }
        return Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Sends the picture for the current OcrSetting with the credentials it holds now, arms the
     * result timeout and returns the request's listener, tagged with the picture.
     */
    public static JsonResponseListener send(String imageBase64) {
        // The setting, type and credentials are read when send is called, so changes made before
        // this call are the ones that get sent.
        OcrSetting setting = ResultHolder.SingletonHolder.INSTANCE.ocrSetting;
        SdkCommonCache cache = SdkCommonCache.Holder.instance;
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        body.addProperty("ImageBase64", imageBase64);
        // Actions without a case send only ImageBase64.
        switch (setting.getAction()) {
            case "IDCardOCR":
                // Only OcrType.IDCardOCR_BACK gives BACK; every other type sends FRONT.
                body.addProperty("CardSide", cache.ocrType == OcrType.IDCardOCR_BACK ? "BACK" : "FRONT");
                // Config is sent as a JSON string inside the body, not as a nested object.
                body.addProperty("Config", gson.toJson(setting.getIdCard()));
                break;
            case "BankCardOCR":
                // The bank card fields are copied as top-level body properties, not wrapped in
                // Config.
                for (Map.Entry<String, JsonElement> entry : gson.toJsonTree(setting.getBankCard()).getAsJsonObject().entrySet()) {
                    body.add(entry.getKey(), entry.getValue());
                }
                break;
            case "BusinessCardOCR":
                body.addProperty("Config", gson.toJson(setting.getBusinessCard()));
                break;
            case "MLIDPassportOCR":
                body.addProperty("RetImage", setting.getMlIdCard().mlRetImage);
                break;
            case "DriverLicenseOCR":
            case "VehicleLicenseOCR":
                // Card type 0 means FRONT, and any other value means BACK.
                body.addProperty("CardSide", setting.getCardType() == 0 ? "FRONT" : "BACK");
                break;
            default:
                break;
        }
        // The cast throws ClassCastException if the cache's callback is not an
        // OcrSDKKit.SdkKitHolder.
        OcrSDKKit.SdkKitHolder kitHolder = (OcrSDKKit.SdkKitHolder) cache.callback;
        JsonResponseListener listener = new JsonResponseListener(kitHolder, imageBase64);
        // The result timeout is armed, keyed by this picture, before signing and posting, so it is
        // running even when signing fails below.
        kitHolder.kit.startWaitingResultTimeOut(imageBase64);
        String payload = body.toString();
        Map<String, String> headers;
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        try {
            // The signature covers the uncompressed payload string, so gzip must come after this
            // line.
            headers = signedHeaders(setting, cache.settingsJson, cache.languageStyle, payload);
            if (cache.sdkConfig.isOpenGzip()) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                // try-with-resources closes the gzip stream and writes its trailer before
                // toByteArray reads the bytes; reading inside the block would give an incomplete
                // stream.
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(bytes);
                }
                bytes = zipped.toByteArray();
                headers.put("Content-Encoding", "gzip");
            }
        } catch (IOException | GeneralSecurityException e) {
            listener.onFailed(String.valueOf(e.getMessage()));
            return listener;
        }
        TXCHttp.post(setting.getResultApiUrl(), headers, bytes, listener);
        return listener;
    }

    /**
     * The cloud API's version 3 headers: Authorization signed over the JSON payload with
     * secretKey, and the X-TC-* headers. Service, version and region come from the settings
     * asset's sdk_settings.
     */
    static Map<String, String> signedHeaders(OcrSetting setting, JSONObject sdkSettings, LanguageStyle languageStyle,
                                             String payload) throws IOException, GeneralSecurityException {
        // optString gives an empty string for a missing key, so a missing service, version or
        // region is signed and sent as empty.
        String service = sdkSettings.optString("service");
        URL url = new URL(setting.getResultApiUrl());
        String host = url.getPort() == -1 || url.getPort() == url.getDefaultPort() ? url.getHost()
                : url.getHost() + ":" + url.getPort();
        long timestamp = System.currentTimeMillis() / 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The scope date is the UTC day of the timestamp, so near midnight it can differ from the
        // device's local date.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(timestamp * 1000));
        String scope = date + "/" + service + "/tc3_request";
        // The canonical request is, line by line: method, path "/", an empty query, the two
        // lowercase headers each ending in a newline, the signed header list, and the payload's
        // SHA-256 hex.
        String canonicalRequest = "POST\n/\n\ncontent-type:" + CONTENT_TYPE + "\nhost:" + host + "\n\ncontent-type;host\n"
                + sha256Hex(payload);
        String stringToSign = "TC3-HMAC-SHA256\n" + timestamp + "\n" + scope + "\n" + sha256Hex(canonicalRequest);
        // The key is derived in a chain: "TC3" plus the secret key signs the date, that result
        // signs the service, and that one signs "tc3_request"; the final key then signs
        // stringToSign.
        byte[] key = hmac(("TC3" + setting.getSecretKey()).getBytes(StandardCharsets.UTF_8), date);
        key = hmac(key, service);
        key = hmac(key, "tc3_request");
        String signature = hex(hmac(key, stringToSign));

        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Authorization", "TC3-HMAC-SHA256 Credential=" + setting.getSecretId() + "/" + scope
                + ", SignedHeaders=content-type;host, Signature=" + signature);
        headers.put("Content-Type", CONTENT_TYPE);
        headers.put("X-TC-Action", setting.getAction());
        headers.put("X-TC-Timestamp", String.valueOf(timestamp));
        headers.put("X-TC-Version", sdkSettings.optString("version"));
        headers.put("X-TC-Region", sdkSettings.optString("region"));
        // A null or empty temporary token sends no X-TC-Token header.
        if (!TextUtils.isEmpty(setting.getTempToken())) {
            headers.put("X-TC-Token", setting.getTempToken());
        }
        // AUTO follows the device language, where only "zh" gives zh-CN; otherwise only
        // SIMPLIFIED_CHINESE does, and every other style gets en-US.
        boolean chinese = languageStyle == LanguageStyle.AUTO ? "zh".equals(Locale.getDefault().getLanguage())
                : languageStyle == LanguageStyle.SIMPLIFIED_CHINESE;
        headers.put("X-TC-Language", chinese ? "zh-CN" : "en-US");
        return headers;
    }

    /**
     * A new Mac is created on each call, so the method keeps no state between calls.
     */
    private static byte[] hmac(byte[] key, String message) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256Hex(String text) throws GeneralSecurityException {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // For a negative byte, Formatter's %x adds 256, so -1 prints as "ff" rather than a
            // sign-extended value.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
