package com.tencent.ocr.sdk.activity;

/**
 * The same scan screen in landscape, with CustomConfigUi's landscape layout and theme.
 */
public class OcrLandDetectActivity extends OcrDetectActivity {

    @Override
    public boolean isLandscape() {
        return true;
    }
}
