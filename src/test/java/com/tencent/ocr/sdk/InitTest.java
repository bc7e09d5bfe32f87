/*
 * Robolectric tests for SDK start-up. The first checks that initWithConfig copies each builder
 * option into the shared OcrSetting, marks LaunchManager as initialised, loads the settings asset
 * and sets up crash logging to a file. The second checks that SdkCommonCache.init loads the
 * settings asset even with a null config.
 */
package com.tencent.ocr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.ocr.sdk.common.LaunchManager;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.ResultHolder;
import com.tencent.ocr.sdk.common.SdkCommonCache;
import com.tencent.ocr.sdk.entity.OcrSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initWithConfigFillsTheSharedSettingsAndStartsLogging() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The kit is a singleton, so it is released first, so that state from another test cannot
        // satisfy these checks.
        OcrSDKKit.getInstance().release();
        OcrSDKKit.getInstance().initWithConfig(context, OcrSDKConfig.newBuilder("id", "key", "token")
                .setAutoTimeout(30000).setModeType(OcrModeType.OCR_DETECT_AUTO).setBorderCheckWarn(true)
                .setCopyWarn(true).setReshootWarn(true).setCropPortrait(true).isRetImage(true)
                .setRetImageType("PROCESSED").build());

        OcrSetting setting = ResultHolder.SingletonHolder.INSTANCE.ocrSetting;
        assertEquals("id key token", setting.getSecretId() + " " + setting.getSecretKey() + " " + setting.getTempToken());
        assertEquals(30000, setting.getAutoTimeoutMs());
        // OCR_DETECT_AUTO is stored as mode 1.
        assertEquals(1, setting.getModeType());
        // One builder flag can set several card settings: border check sets both the ID card and
        // bank card flags.
        assertTrue(setting.getIdCard().borderCheckWarn && setting.getIdCard().cropPortrait);
        assertTrue(setting.getBankCard().enableBorderCheck && setting.getBankCard().enableCopyCheck
                && setting.getBankCard().enableReshootCheck);
        assertTrue(setting.getMlIdCard().mlRetImage);
        assertEquals("PROCESSED", setting.getBusinessCard().retImageType);
        assertTrue(LaunchManager.getInstance().initialized);
        assertEquals("ocr", SdkCommonCache.Holder.instance.settingsJson.getString("service"));

        SdkCommonCache.reportCrash("crash text");
        // This repeats the log location rule: external files dir when there is one, the internal
        // files dir otherwise.
        File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        String log = new String(Files.readAllBytes(new File(dir, "cloud-ocr/log/ocr-log.log").toPath()), "UTF-8");
        // The log text is passed as the assertion message, so a failure prints what the log really
        // holds.
        assertTrue(log, log.contains("ocr_crash: crash text"));
    }

    @Test
    public void initWithoutAConfigStillLoadsTheSettings() throws Exception {
        SdkCommonCache cache = SdkCommonCache.Holder.instance;
        // Clearing settingsJson first makes the check prove that init loaded it again and did not
        // keep an earlier value.
        cache.settingsJson = null;
        cache.init(RuntimeEnvironment.getApplication(), null);
        assertEquals("ocr", cache.settingsJson.getString("service"));
    }
}
