/*
 * Starts the OCR SDK from its launch intent and shows what one scan returns. onCreate builds a
 * Scan button over a result text, initialises the SDK in manual capture mode with the intent's
 * credentials, points the shared OcrSetting's result address at the intent's URL and parses the
 * document type. Each click then starts a scan, and both listeners pass their outcome to show,
 * which writes it to the screen and to standard output.
 */
package com.example.ocrhost;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.ISdkOcrEntityResultListener;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.common.ResultHolder;
import com.tencent.ocr.sdk.entity.IdCardOcrResult;
import com.tencent.ocr.sdk.entity.OcrProcessResult;

/**
 * An example host app. With the credentials, the OCR API address and the document type in its
 * intent, it initialises the SDK; its Scan button starts a scan, and it shows and prints what the
 * listener gets.
 */
public class ExampleHostActivity extends Activity {
    /**
     * The launching intent must carry all four; EXTRA_TYPE holds the name of an OcrType constant.
     */
    public static final String EXTRA_SECRET_ID = "secretId";
    public static final String EXTRA_SECRET_KEY = "secretKey";
    public static final String EXTRA_API_URL = "apiUrl";
    public static final String EXTRA_TYPE = "type";

    /**
     * Public so a driver can click the button and poll the text, which stays empty until a
     * listener calls show.
     */
    public Button scanButton;
    public TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        scanButton = new Button(this);
        scanButton.setText("Scan");
        resultView = new TextView(this);
        layout.addView(scanButton);
        layout.addView(resultView);
        setContentView(layout);

        OcrSDKKit.getInstance().initWithConfig(getApplicationContext(), OcrSDKConfig.newBuilder(
                getIntent().getStringExtra(EXTRA_SECRET_ID), getIntent().getStringExtra(EXTRA_SECRET_KEY), "")
                .setModeType(OcrModeType.OCR_DETECT_MANUAL).build());
        // Set before any scan starts, so requests made by the scan screen go to this address.
        ResultHolder.SingletonHolder.INSTANCE.ocrSetting.setResultApiUrl(getIntent().getStringExtra(EXTRA_API_URL));
        // valueOf needs the exact constant name; a missing or unknown type throws here, before the
        // button does anything.
        OcrType type = OcrType.valueOf(getIntent().getStringExtra(EXTRA_TYPE));
        scanButton.setOnClickListener(view -> scan(type));
    }

    private void scan(OcrType type) {
        // Both ID card sides get their reply parsed into IdCardOcrResult; every other type
        // receives the reply as a raw string.
        if (type == OcrType.IDCardOCR_FRONT || type == OcrType.IDCardOCR_BACK) {
            OcrSDKKit.getInstance().startProcessOcrResultEntity(this, type, new CustomConfigUi(), IdCardOcrResult.class,
                    new ISdkOcrEntityResultListener<IdCardOcrResult>() {
                        @Override
                        public void onProcessSucceed(IdCardOcrResult card, OcrProcessResult result) {
                            show("onProcessSucceed: " + card);
                        }

                        @Override
                        public void onProcessFailed(String code, String message, OcrProcessResult result) {
                            show("onProcessFailed: " + code + " " + message + " (RequestId " + result.getRequestId() + ")");
                        }
                    });
        } else {
            OcrSDKKit.getInstance().startProcessOcr(this, type, new CustomConfigUi(), new ISDKKitResultListener() {
                @Override
                public void onProcessSucceed(String response, OcrProcessResult result) {
                    show("onProcessSucceed: " + response);
                }

                @Override
                public void onProcessFailed(String code, String message, OcrProcessResult result) {
                    show("onProcessFailed: " + code + " " + message + " (RequestId " + result.getRequestId() + ")");
                }
            });
        }
    }

    /**
     * Printing as well as displaying lets a headless run see the outcome in its log.
     */
    private void show(String text) {
        resultView.setText(text);
        System.out.println(text);
    }
}
