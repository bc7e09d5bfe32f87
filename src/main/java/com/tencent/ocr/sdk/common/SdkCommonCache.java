/*
 * Process-wide store, reached through Holder.instance, of what the SDK's parts share: contexts,
 * callback, chosen OCR type, UI config, fragment reference, settings and listeners. init must run
 * first: it keeps the config and a weak reference to the context, sets up file logging, the crash
 * handler and the event reporter, and then reads the bundled settings file. LaunchManager writes
 * the per-launch fields and reads fragmentRef, and JsonResponseListener reads ocrType. release
 * drops the callback, UI listener and fragment and releases logging.
 */
package com.tencent.ocr.sdk.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.could.component.common.ai.eventreport.api.EventReportConfig;
import com.tencent.could.component.common.ai.eventreport.api.EventReporter;
import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.could.component.common.ai.log.AiLogConfig;
import com.tencent.could.component.common.ai.log.AiLogger;
import com.tencent.could.component.common.ai.utils.CloudCrashHandler;
import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.tencent.ocr.sdk.holder.StateHolder;
import com.tencent.ocr.sdk.utils.DebugConfig;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * SdkCommonCache
 * sdk 内部需要的一些公共类的引用
 */
public class SdkCommonCache {

    public WeakReference<Context> hostContext;

    /**
     * Prefers hostContext, which nothing here sets, then falls back to the context from init;
     * returns null when both are unset or collected.
     */
    public Context getAppContext() {
        if (this.hostContext != null && this.hostContext.get() != null) {
            return this.hostContext.get();
        }
        return getContext();
    }

    /**
     * 当前sdk的语言风格
     */
    public LanguageStyle languageStyle = LanguageStyle.SIMPLIFIED_CHINESE;

    /**
     * 结果回调方式
     */
    public OcrCallback callback;


    /**
     * 是否自动触发采集
     */
    public boolean autoCapture = true;

    public OcrType ocrType;

    public StateHolder stateHolder = new StateHolder();


    public JSONObject settingsJson;

    public WeakReference<Context> appContext;

    public WeakReference<BaseFragment> fragmentRef;

    public CustomConfigUi customUi;


    public WatermarkType watermarkType = WatermarkType.YT_SDK_WM_UNKNOWN;
    public OcrStartupConfig startupConfig = null;

    /**
     * 页面交互的监听器
     */
    public ViewListener uiListener = null;

    public OcrSDKConfig sdkConfig;

    public Context getContext() {
        if (this.appContext == null) {
            return null;
        }
        if (this.appContext.get() == null) {
            return null;
        }

        return this.appContext.get();
    }

    /**
     * Registered as the crash listener in init; each message is reported under the event name
     * ocr_crash.
     */
    public static void reportCrash(String msg) {
        EventReporter.getInstance().doReportErrorInfo("ocr_crash", msg, "");
    }


    public void release() {
        this.callback = null;
        if (this.uiListener != null) {
            this.uiListener = null;
        }

        if (this.fragmentRef != null) {
            this.fragmentRef.clear();
            this.fragmentRef = null;
        }
        AiLog.release();
    }

    /**
     * 启动前初始化
     */
    public void init(Context context, OcrSDKConfig config) {
        this.sdkConfig = config;
        // A weak reference, so the cache does not keep the context alive on its own.
        this.appContext = new WeakReference<>(context);
        if (config != null) {
            // Without a config the default SIMPLIFIED_CHINESE style stays.
            languageStyle = config.getLanguageStyle();
        }
        String sdkName = "cloud-ocr";

        String dirLog = "";
        // Logs go under the external files dir on KitKat and later, e.g. <external>/cloud-ocr/log,
        // and fall back to the internal files dir when that is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                dirLog = externalFilesDir + File.separator + sdkName + File.separator + "log";
            }
        }
        if (TextUtils.isEmpty(dirLog)) {
            dirLog = context.getFilesDir() + File.separator + sdkName + File.separator + "log";
        }
        // The file out time is 3 × 24 × 3600 × 1000 = 259200000 ms, three days.
        AiLogConfig aiLogConfig = new AiLogConfig.AiLogConfigBuilder()
                .setDirLog(dirLog)
                .setLogCat(true)
                .setLogName("ocr-log")
                .setMinLevel(0x3)
                .setDefaultTag("[ocr-log]")
                .setOpen(true)
                .setFileOutTime(3 * 24 * 3600 * 1000L)
                .create();
        AiLog.init(new AiLogger(context, aiLogConfig));
        // Debug logging is on only when a config is given and isOpenLog is true; this flag gates
        // the AiLog.error calls across these classes.
        DebugConfig.Holder.instance.open = config != null && config.isOpenLog();


        CloudCrashHandler.instance().init(context, "ocr", true, "com.tencent", true);
        CloudCrashHandler.instance().addCrashListener(SdkCommonCache::reportCrash);

        // Error reports and device info go to two paths on the same host.
        String host = "https://api.service.example";
        String errorInfoUrl = host + "/api/common/error-report";
        String deviceInfoUrl = host + "/api/v1/data/device-info";
        String origin = "sdk";
        String business = "ocr";
        String sdkVersion = "ocrsdk-base";

        EventReportConfig eventReportConfig = EventReportConfig.builder()
                .setDeviceInfoUrl(deviceInfoUrl)
                .setErrorInfoUrl(errorInfoUrl)
                .setBusiness(business)
                .setOrigin(origin)
                .setSdkVersion(sdkVersion)
                .create();
        EventReporter.getInstance().initEventReporter(context, eventReportConfig);


        loadSettings(context);
    }

    public final void loadSettings(Context context) {
        try {

            // Any failure, such as a missing asset, bad JSON or no sdk_settings key, leaves
            // settingsJson unchanged, so it stays null if never loaded.
            String settingsText = this.stateHolder.readAssetFile(context, "configs/TxyOcrYtSDKSettings.json");
            JSONObject root = new JSONObject(settingsText);
            JSONObject sdkSettings = root.getJSONObject("sdk_settings");
            this.settingsJson = sdkSettings;
        } catch (Exception e) {
            if (DebugConfig.Holder.instance.open) {
                AiLog.error("SdkCommonCache", "create config error!");
            }
        }
    }


    public void clearCallback() {
        if (this.callback != null) {
            this.callback = null;
        }
    }


    public static final class Holder {
        public static final SdkCommonCache instance = new SdkCommonCache();
    }

}
