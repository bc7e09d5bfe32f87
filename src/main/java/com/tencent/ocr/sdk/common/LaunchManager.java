/*
 * Process-wide singleton that opens the OCR capture screen and later closes it. launch stores the
 * OCR type, callback, UI config and auto-capture flag in SdkCommonCache, then starts the portrait
 * detect activity, or the landscape one when the UI config asks for it. closeAllUi reaches the
 * running fragment through the cache's weak reference, releases its resource and closes it. It is
 * called on every network outcome in JsonResponseListener except a timed-out reply.
 */
package com.tencent.ocr.sdk.common;

import android.app.Activity;
import android.content.Intent;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.activity.OcrLandDetectActivity;
import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.tencent.ocr.sdk.utils.DebugConfig;

import java.lang.ref.WeakReference;

public class LaunchManager {
    public volatile static LaunchManager instance;
    /**
     * Nothing in this class sets it; while it is false and a callback is given, launch reports
     * OcrSdk.CallInitFirst instead of starting.
     */
    public volatile boolean initialized = false;


    public static LaunchManager getInstance() {
        if (instance == null) {
            synchronized (LaunchManager.class) {
                if (instance == null) {
                    instance = new LaunchManager();
                }
            }
        }
        return instance;
    }

    public void closeAllUi() {
        WeakReference<BaseFragment> fragmentRef = SdkCommonCache.Holder.instance.fragmentRef;
        // The reference may be unset or its fragment already collected; either way there is
        // nothing to close.
        BaseFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment == null) {
            if (DebugConfig.Holder.instance.open) {
                AiLog.error("f", "closeAllUi and fragment is null");
            }
            return;
        }
        fragment.releaseResource(fragment.resource);
        fragment.closeUi();
    }


    public void launch(Activity activity, OcrType ocrType, CustomConfigUi configUi, boolean enableFrozenFrame, OcrCallback resultCallBack) {
        // Cleared on every launch, so thresholds from an earlier launch never carry over.
        SdkCommonCache.Holder.instance.startupConfig = null;
        // The error is reported and nothing launches. The callback must be an
        // OcrSDKKit.SdkKitHolder for this cast.
        if (!this.initialized && resultCallBack != null) {
            ((OcrSDKKit.SdkKitHolder) resultCallBack).notifyError("OcrSdk.CallInitFirst", "");
            return;
        }

        SdkCommonCache.Holder.instance.autoCapture = enableFrozenFrame;
        SdkCommonCache.Holder.instance.callback = resultCallBack;
        SdkCommonCache.Holder.instance.ocrType = ocrType;


        SdkCommonCache.Holder.instance.customUi = configUi;

        Class<? extends Activity> clazz = OcrDetectActivity.class;

        if (configUi != null && configUi.isLandscape()) {
            clazz = OcrLandDetectActivity.class;
        }
        Intent intent = new Intent(activity, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

}
