/*
 * Robolectric tests that run the scan screen end to end through OcrSDKKit, using ScanSupport to
 * host it, feed camera frames and wait for results. setUp initialises manual mode and points the
 * result URL at ScanSupport's server. It also records onViewReady views and "cancel" in
 * screenEvents, in the order they arrive. Tests that need another mode or config call init again
 * before start. The shared listener collects failures as text and the decoded ID card entities.
 */
package com.tencent.ocr.sdk;

import static com.tencent.ocr.sdk.ScanSupport.SECRET_ID;
import static com.tencent.ocr.sdk.ScanSupport.SECRET_KEY;
import static com.tencent.ocr.sdk.ScanSupport.TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.ocr.sdk.activity.OcrLandDetectActivity;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.LanguageStyle;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrStartupConfig;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.common.ResultHolder;
import com.tencent.ocr.sdk.common.ViewListener;
import com.tencent.ocr.sdk.component.CameraMaskView;
import com.tencent.ocr.sdk.entity.IdCardOcrResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScanScreenTest {
    private Activity host;
    private final List<Object> screenEvents = new ArrayList<>();
    private final ScanSupport.Listener<IdCardOcrResult> listener = new ScanSupport.Listener<>();

    @Before
    public void setUp() throws Exception {
        host = ScanSupport.host();
        init(OcrModeType.OCR_DETECT_MANUAL, OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN));
        // The URL must be set after init, because initWithConfig fills a new ocrSetting.
        ResultHolder.SingletonHolder.INSTANCE.ocrSetting.setResultApiUrl(ScanSupport.standInUrl());
        OcrSDKKit.getInstance().setOcrEventListener(new ViewListener() {
            @Override
            public void onViewReady(View view) {
                screenEvents.add(view);
            }

            @Override
            public void onCancel() {
                screenEvents.add("cancel");
            }
        });
    }

    private void init(OcrModeType mode, OcrSDKConfig.Builder builder) {
        OcrSDKKit.getInstance().initWithConfig(host, builder.setModeType(mode).build());
    }

    private Activity start(OcrStartupConfig startupConfig, CustomConfigUi ui) {
        // Each test starts an entity flow for the ID card front; start returns the screen that the
        // host opened.
        OcrSDKKit.getInstance().startProcessOcrResultEntity(host, OcrType.IDCardOCR_FRONT, startupConfig, ui,
                IdCardOcrResult.class, listener);
        return ScanSupport.openScreen(host).get();
    }

    @Test
    public void customConfigUiOptionsLanguageAndSecureWindowShowOnTheScreen() {
        // English language and the screen-record block are config options, so init runs again
        // before the screen opens.
        init(OcrModeType.OCR_DETECT_MANUAL, OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN)
                .setLanguageStyle(LanguageStyle.ENGLISH).setDisableSystemRecordScreen(true));
        CustomConfigUi ui = new CustomConfigUi();
        ui.setTitleBarText("My scan");
        ui.setTitleColor(0xFF00FF00);
        ui.setRemoveAlbum(true);
        ui.setShowTips(false);
        Activity screen = start(null, ui);

        TextView title = screen.findViewById(R.id.txy_title);
        assertEquals("My scan", title.getText().toString());
        assertEquals(0xFF00FF00, title.getCurrentTextColor());
        assertEquals(View.GONE, screen.findViewById(R.id.txy_album).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txy_tips).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txy_take_picture).getVisibility());
        // The album button is hidden but still holds the English label, which shows the language
        // setting took effect.
        assertEquals("Album", ((TextView) screen.findViewById(R.id.txy_album)).getText().toString());
        // Disabling system screen recording must set FLAG_SECURE on the scan window.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // The first event is the view passed to onViewReady, and it must belong to this screen's
        // view tree.
        assertSame(screen.findViewById(R.id.txy_mask_view).getRootView(), ((View) screenEvents.get(0)).getRootView());
        assertEquals(1, ((CameraMaskView) screen.findViewById(R.id.txy_mask_view)).maskViewType);
    }

    @Test
    public void landscapeOpensTheLandscapeScreen() {
        CustomConfigUi ui = new CustomConfigUi();
        ui.setLandscape(true);
        Activity screen = start(null, ui);

        assertTrue(screen instanceof OcrLandDetectActivity);
        assertEquals(1, ((CameraMaskView) screen.findViewById(R.id.txy_mask_view)).maskViewUseType);
    }

    @Test
    public void automaticCaptureWaitsForTheThresholdOfFramesThatPassTheChecks() throws Exception {
        init(OcrModeType.OCR_DETECT_AUTO, OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN));
        Activity screen = start(OcrStartupConfig.builder().setBlurThreshold(20).setTargetAreaLowerRatio(0.3f)
                .setTargetAreaUpperRatio(0.7f).setValidCountThreshold(3).build(), null);
        CameraMaskView mask = screen.findViewById(R.id.txy_mask_view);
        Camera camera = ScanSupport.camera(screen);
        // In automatic mode, the manual shutter button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.txy_take_picture).getVisibility());

        ScanSupport.feed(screen, ScanSupport.frame(camera, 8, 4));
        ScanSupport.feed(screen, ScanSupport.frame(camera, 8, 4));
        // The first two frames pass, but without a third passing frame no capture happens; this
        // frame fails and shows the hold still tip.
        ScanSupport.feed(screen, ScanSupport.frame(camera, 1, 0));
        assertEquals(screen.getString(R.string.txy_tip_hold_still), mask.tipText);
        ScanSupport.feed(screen, ScanSupport.frame(camera, 8, 1));
        assertEquals(screen.getString(R.string.txy_tip_move_closer), mask.tipText);
        ScanSupport.feed(screen, ScanSupport.frame(camera, 8, 7));
        assertEquals(screen.getString(R.string.txy_tip_move_farther), mask.tipText);
        // These two passes follow the failures, so together with the first two, four frames have
        // passed and there is still no capture; failing frames must reset the count toward the
        // threshold of 3.
        ScanSupport.feed(screen, ScanSupport.frame(camera, 8, 4));
        ScanSupport.feed(screen, ScanSupport.frame(camera, 8, 4));
        // Idling runs anything posted to the main thread, so an early capture would show up in the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.results.isEmpty());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // This is the third passing frame in a row, which reaches the threshold, starts
        // recognition and shows the scan tip.
        ScanSupport.feed(screen, ScanSupport.frame(camera, 8, 4));
        assertEquals(screen.getString(R.string.txy_scan_tip), mask.tipText);
        ScanSupport.awaitResult(listener);
        assertEquals("李明", listener.entities.get(0).getName());
    }

    @Test
    public void backReportsUserCancelAndCallsOnCancel() {
        Activity screen = start(null, null);
        screen.onBackPressed();

        // Back reports a UserCancelOcr failure with the localised cancel message.
        assertEquals("[failed OcrSdk.UserCancelOcr " + screen.getString(R.string.txy_user_cancel) + "]",
                listener.results.toString());
        // Index 1, because index 0 holds the view from onViewReady.
        assertEquals("cancel", screenEvents.get(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void autoTimeoutRemindsAndItsCancelEndsTheScan() {
        // Mode OCR_DETECT_AUTO_MANUAL with a 5000 ms auto timeout, so a reminder dialog appears
        // after 5 s without a capture.
        init(OcrModeType.OCR_DETECT_AUTO_MANUAL, OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN).setAutoTimeout(5000));
        CustomConfigUi ui = new CustomConfigUi();
        ui.setRemindDialogConfirmText("Go on");
        Activity screen = start(null, ui);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        AlertDialog remind = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Go on", remind.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Choosing to go on starts another 5 s wait, after which a new reminder appears and still
        // no result has been reported.
        remind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotEquals(remind, again);
        assertTrue(listener.results.isEmpty());

        // The negative button ends the scan the same way as back: a UserCancelOcr failure, and the
        // screen finishes.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.results.get(0).startsWith("failed OcrSdk.UserCancelOcr"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void albumPickIsSentWholeAndFlashSwitchesTheTorch() throws Exception {
        Activity screen = start(null, null);
        Camera camera = ScanSupport.camera(screen);
        // Each click toggles the torch: the first turns it on, the second turns it off.
        screen.findViewById(R.id.txy_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        screen.findViewById(R.id.txy_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        File image = File.createTempFile("album", ".png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", image);
        screen.findViewById(R.id.txy_album).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // Returning the picked file stands in for the user choosing an image in the gallery.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ScanSupport.awaitResult(listener);

        assertEquals("李明", listener.entities.get(0).getName());
        BufferedImage sent = ImageIO.read(new java.io.ByteArrayInputStream(
                java.util.Base64.getDecoder().decode(listener.processResult.imageBase64Str)));
        // The sent image keeps its 300x200 size, so an album picture is neither cut to the mask
        // nor scaled down.
        assertEquals(300, sent.getWidth());
        assertEquals(200, sent.getHeight());
    }
}
