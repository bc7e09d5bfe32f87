/*
 * Hosts the scan fragment as the whole screen. The cached language style picks the locale before
 * any resource is read, the cached CustomConfigUi picks the theme and status bar, and the SDK
 * config can block screenshots. The fragment is kept in the shared cache as a weak reference, and
 * back presses and activity results are handed to it.
 */
package com.tencent.ocr.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.LanguageStyle;
import com.tencent.ocr.sdk.common.SdkCommonCache;
import com.tencent.ocr.sdk.fragment.OcrDetectFragment;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * The portrait scan screen: hosts the detect fragment, which does the scanning.
 */
public class OcrDetectActivity extends Activity {
    private OcrDetectFragment fragment;

    /**
     * Chooses between the portrait and landscape options of CustomConfigUi; the landscape subclass
     * returns true.
     */
    public boolean isLandscape() {
        return false;
    }

    /**
     * SIMPLIFIED_CHINESE and ENGLISH pick the screen's texts; AUTO keeps the device's locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageStyle style = SdkCommonCache.Holder.instance.languageStyle;
        if (style != null && style != LanguageStyle.AUTO) {
            // Only a copy of the base configuration is changed, so only this screen's context gets
            // the new locale.
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            configuration.setLocale(style == LanguageStyle.ENGLISH ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CustomConfigUi ui = SdkCommonCache.Holder.instance.customUi;
        if (ui != null) {
            // The theme has to be set before super.onCreate so the views created later use it.
            int theme = isLandscape() ? ui.getLandscapeThemeResId() : ui.getPortraitThemeResId();
            if (theme != CustomConfigUi.INIT_INT_VALUE) {
                setTheme(theme);
            }
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (SdkCommonCache.Holder.instance.sdkConfig.isDisableSystemRecordScreen()) {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (ui != null) {
            if (!ui.isShowStatusBar()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (ui.getStatusBarColor() != CustomConfigUi.INIT_INT_VALUE) {
                window.setStatusBarColor(ui.getStatusBarColor());
            }
            if (ui.isUseDeepColorStatusBarIcon()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        fragment = new OcrDetectFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        // Held weakly so the cache does not keep a finished screen in memory.
        SdkCommonCache.Holder.instance.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen directly; once a picture has been sent it does nothing.
        fragment.cancelByUser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album picker is started from this activity, so its result arrives here first.
        fragment.onAlbumResult(requestCode, resultCode, data);
    }
}
