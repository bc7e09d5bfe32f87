/*
 * Runs one capture for the SDK: it opens the back camera while resumed, shows the preview under
 * the mask view, and turns a chosen frame or album image into one request. Frames reach
 * onPreviewFrame. In automatic modes, checkFrame scores the area inside the card frame, and a run
 * of passing frames triggers capture; the shutter, shown except in mode 1, captures the latest
 * frame. send sets sent, which stops later captures, album picks, cancels and reminders, and it
 * shows a waiting dialog. Failures and cancels reach ResultHolder through fail, which also closes
 * the screen.
 */
package com.tencent.ocr.sdk.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.clip.RotatedBitmap;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.JsonResponseListener;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrStartupConfig;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.common.ResultHolder;
import com.tencent.ocr.sdk.common.SdkCommonCache;
import com.tencent.ocr.sdk.common.ViewListener;
import com.tencent.ocr.sdk.component.CameraMaskView;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrSetting;
import com.tencent.ocr.sdk.utils.OcrRequestUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * The scan screen: camera preview under a CameraMaskView, capture by OcrSetting.modeType
 * (0 manual, 1 automatic, 2 automatic with the shutter), album and flash, and the picture
 * handed to OcrRequestUtil while a loading dialog waits for the result.
 */
public class OcrDetectFragment extends BaseFragment implements Camera.PreviewCallback, SurfaceHolder.Callback,
        View.OnClickListener {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    /**
     * Value of an unset CustomConfigUi option; any option equal to it keeps the layout or resource
     * default.
     */
    private static final int INIT = CustomConfigUi.INIT_INT_VALUE;

    private final SdkCommonCache cache = SdkCommonCache.Holder.instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the reminder that was posted.
     */
    private final Runnable remindRunnable = this::showRemindDialog;
    private CustomConfigUi ui;
    private OcrSetting setting;
    private CameraMaskView maskView;
    private View titleBar;
    private TextView flashView;
    private SurfaceHolder surfaceHolder;
    private AlertDialog dialog;
    /**
     * Listener returned by OcrRequestUtil.send; the waiting dialog's cancel reports through it.
     */
    private JsonResponseListener waitingListener;
    /**
     * Most recent preview frame, kept in every mode for the shutter.
     */
    private byte[] latestFrame;
    /**
     * Becomes true on the first frame, after the mask view has received the preview size and title
     * bar height.
     */
    private boolean maskReady;
    /**
     * Set once a picture goes out; after that no capture, album result, user cancel or reminder
     * takes effect.
     */
    private boolean sent;
    private boolean flashOn;
    /**
     * The permission is requested at most once per fragment, so resuming after a denial does not
     * ask again.
     */
    private boolean permissionAsked;
    /**
     * Consecutive frames that passed checkFrame since the last failing one.
     */
    private int validCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a cached CustomConfigUi, a fresh one supplies the defaults, so ui is never null
        // afterwards.
        ui = cache.customUi != null ? cache.customUi : new CustomConfigUi();
        setting = ResultHolder.SingletonHolder.INSTANCE.ocrSetting;
        boolean landscape = ((OcrDetectActivity) getActivity()).isLandscape();
        // A layout option of INIT falls back to the SDK's own portrait or landscape layout.
        int layout = landscape ? ui.getLandscapeLayoutResId() : ui.getPortraitLayoutResId();
        if (layout == INIT) {
            layout = landscape ? R.layout.txy_ocr_detect_landscape : R.layout.txy_ocr_detect_portrait;
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        maskView = view.findViewById(R.id.txy_mask_view);
        titleBar = view.findViewById(R.id.txy_title_bar);
        flashView = view.findViewById(R.id.txy_flash);
        TextView title = view.findViewById(R.id.txy_title);
        TextView back = view.findViewById(R.id.txy_back);
        TextView tips = view.findViewById(R.id.txy_tips);
        TextView album = view.findViewById(R.id.txy_album);
        TextView shutter = view.findViewById(R.id.txy_take_picture);
        ((SurfaceView) view.findViewById(R.id.txy_preview)).getHolder().addCallback(this);

        titleBar.setVisibility(ui.isShowTitleBar() ? View.VISIBLE : View.GONE);
        setText(title, ui.getTitleBarText(), ui.getTitleColor());
        setIcon(back, ui.getBackActionIconResId());
        tips.setVisibility(ui.isShowTips() ? View.VISIBLE : View.GONE);
        setText(tips, ui.getShowTipsText(), ui.getShowTipsTextColor());
        if (ui.getShowTipsTextSize() != INIT) {
            tips.setTextSize(ui.getShowTipsTextSize());
        }
        if (!ui.isShowTipsIcon()) {
            tips.setCompoundDrawables(null, null, null, null);
        }
        if (!ui.isShowTipsBackground()) {
            tips.setBackground(null);
        }
        album.setVisibility(ui.isRemoveAlbum() ? View.GONE : View.VISIBLE);
        setIcon(album, ui.getImageSelectResId());
        flashView.setVisibility(ui.isRemoveFlash() ? View.GONE : View.VISIBLE);
        showFlash();
        // Mode 1 captures only automatically, so it hides the shutter; modes 0 and 2 show it.
        shutter.setVisibility(setting.getModeType() == 1 ? View.GONE : View.VISIBLE);
        setIcon(shutter, ui.getTakePicturesResId());

        maskView.setOcrCardType(getActivity(), cardType(cache.ocrType));
        // Mask type 1 for the ID card front, 2 for its back, and 0 for every other document.
        maskView.setMaskViewType(cache.ocrType == OcrType.IDCardOCR_FRONT ? 1 : cache.ocrType == OcrType.IDCardOCR_BACK ? 2 : 0);
        maskView.setIsShowIdcardLogo(ui.isShowIdcardLogo());
        maskView.setMaskTips(getString(R.string.txy_scan_tip));
        if (!TextUtils.isEmpty(ui.getBottomTipsContext())) {
            maskView.bottomTipText = ui.getBottomTipsContext();
            maskView.showBottomTip = true;
        }
        // A custom frame colour switches the mask to colour scheme 0; checkFrame later sets
        // schemes 1 and 2.
        if (ui.getCardFrameColor() != INIT) {
            maskView.lineColor = ui.getCardFrameColor();
            maskView.setColorScheme(0);
        }

        back.setOnClickListener(this);
        album.setOnClickListener(this);
        flashView.setOnClickListener(this);
        shutter.setOnClickListener(this);
        ViewListener listener = cache.uiListener;
        // Called last, so the host's listener sees the view with every option already applied.
        if (listener != null) {
            listener.onViewReady(view);
        }
    }

    /**
     * The CameraMaskView card type: 1 card-sized documents, 2 licence plate, 3 VIN, 4 driver
     * licence, 5 vehicle licence.
     */
    private static int cardType(OcrType ocrType) {
        switch (ocrType) {
            case LicensePlateOCR:
                return 2;
            case VinOCR:
            case GENERAL_VIN:
                return 3;
            case DriverLicenseOCR_FRONT:
            case DriverLicenseOCR_BACK:
                return 4;
            case VehicleLicenseOCR_FRONT:
            case VehicleLicenseOCR_BACK:
                return 5;
            // ID cards and every other type not listed above use 1.
            default:
                return 1;
        }
    }

    /**
     * An option left "" or INIT_INT_VALUE keeps the layout's default.
     */
    private static void setText(TextView view, String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
        if (color != INIT) {
            view.setTextColor(color);
        }
    }

    /**
     * A given icon replaces the button's placeholder and its word.
     */
    private static void setIcon(TextView view, int resId) {
        if (resId != INIT) {
            view.setBackgroundResource(resId);
            view.setText(null);
        }
    }

    /**
     * Returns the custom dialog text, or the given string resource when the option is empty or
     * null.
     */
    private String textOr(String text, int defaultResId) {
        return TextUtils.isEmpty(text) ? getString(defaultResId) : text;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // The camera opens only with permission; otherwise the first resume asks, and the answer
        // arrives in onRequestPermissionsResult.
        if (activity.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else if (!permissionAsked) {
            permissionAsked = true;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as a denial and ends the
        // scan with a camera error.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // If the fragment is paused by then, the next onResume opens the camera instead.
            if (isResumed()) {
                startCamera();
            }
        } else {
            fail("OcrSdk.CameraError", getString(R.string.txy_camera_denied));
        }
    }

    private void startCamera() {
        if (resource != null) {
            return;
        }
        try {
            resource = openCamera(setting.getCameraPreWidth(), setting.getCameraPreHeight());
        } catch (RuntimeException e) {
            resource = null;
        }
        if (resource == null) {
            fail("OcrSdk.CameraError", getString(R.string.txy_camera_error));
            return;
        }
        // A freshly opened camera is shown with the flash toggle off.
        flashOn = false;
        showFlash();
        resource.setPreviewCallback(this);
        // Until the surface exists, only the camera is ready; surfaceChanged starts the preview
        // later.
        if (surfaceHolder != null) {
            startPreview();
        }
        // In automatic modes, each start re-arms the reminder for a full autoTimeoutMs, since
        // onPause removed the previous one.
        if (setting.getModeType() != 0 && !sent) {
            handler.postDelayed(remindRunnable, setting.getAutoTimeoutMs());
        }
    }

    private void startPreview() {
        try {
            resource.setPreviewDisplay(surfaceHolder);
            resource.startPreview();
        } catch (IOException e) {
            fail("OcrSdk.CameraError", getString(R.string.txy_camera_error));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause, which also clears resource, so the next resume
        // reopens it.
        handler.removeCallbacks(remindRunnable);
        releaseResource(resource);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        cache.clearCallback();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the first change after the surface appears starts the preview; later size changes
        // just update the holder.
        boolean first = surfaceHolder == null;
        surfaceHolder = holder;
        if (first && resource != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Resetting the holder makes the next surfaceChanged count as the first one and restart
        // the preview.
        surfaceHolder = null;
        if (resource != null) {
            resource.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        latestFrame = data;
        // Done once, on the first frame, when openCamera has already chosen previewSize.
        if (!maskReady) {
            maskView.setCurrentCamera(previewSize);
            maskView.setTitleSize(titleBar.getVisibility() == View.VISIBLE ? titleBar.getHeight() : 0);
            maskReady = true;
        }
        // In manual mode, or once a picture has been sent, frames are only stored for the shutter.
        if (sent || setting.getModeType() == 0) {
            return;
        }
        // A failing frame resets the run, so capture needs consecutive passing frames.
        if (!checkFrame(data)) {
            validCount = 0;
            return;
        }
        OcrStartupConfig config = cache.startupConfig;
        // The threshold is 1 without a startup config and at least 1 with one: with threshold 3,
        // the sequence pass, pass, fail, pass, pass, pass captures on the sixth frame.
        if (++validCount >= (config == null ? 1 : Math.max(1, config.getValidCountThreshold()))) {
            capture(data);
        }
    }

    /**
     * The startup config's checks on the luma inside the card frame: sharpness (mean absolute
     * difference of horizontally adjacent values) against blurThreshold, and the share brighter
     * than the whole frame's mean against the target area ratios (0 is unset). The tip says why a
     * frame fails.
     */
    private boolean checkFrame(byte[] nv21) {
        OcrStartupConfig config = cache.startupConfig;
        if (config == null) {
            return true;
        }
        int width = previewSize.width;
        int height = previewSize.height;
        Rect frame = toFrameRect(cardFrame(), width, height);
        long total = 0;
        // The mean covers the whole Y plane, the first width*height bytes; & 0xFF reads each byte
        // as a value from 0 to 255.
        for (int i = 0; i < width * height; i++) {
            total += nv21[i] & 0xFF;
        }
        long mean = total / (width * height);
        long difference = 0;
        int pairs = 0;
        int bright = 0;
        for (int y = frame.top; y < frame.bottom; y++) {
            for (int x = frame.left; x < frame.right; x++) {
                int luma = nv21[y * width + x] & 0xFF;
                if (luma > mean) {
                    bright++;
                }
                // Sharpness pairs each pixel with its left neighbour inside the frame: values 100,
                // 110, 100 give differences 10 and 10 over 2 pairs, a sharpness of 10.
                if (x > frame.left) {
                    difference += Math.abs(luma - (nv21[y * width + x - 1] & 0xFF));
                    pairs++;
                }
            }
        }
        // An empty frame scores 0 for both, so any positive blurThreshold rejects it.
        float sharpness = pairs == 0 ? 0 : (float) difference / pairs;
        float ratio = frame.isEmpty() ? 0 : (float) bright / (frame.width() * frame.height());
        int tip;
        // Blur is checked first, then too small, then too large, so a frame shows only the first
        // tip that applies.
        if (sharpness < config.getBlurThreshold()) {
            tip = R.string.txy_tip_hold_still;
        } else if (config.getTargetAreaLowerRatio() > 0 && ratio < config.getTargetAreaLowerRatio()) {
            tip = R.string.txy_tip_move_closer;
        } else if (config.getTargetAreaUpperRatio() > 0 && ratio > config.getTargetAreaUpperRatio()) {
            tip = R.string.txy_tip_move_farther;
        } else {
            // A passing frame restores the default scan tip with scheme 1; a failing one gets its
            // own tip with scheme 2.
            maskView.setMaskTips(getString(R.string.txy_scan_tip));
            maskView.setColorScheme(1);
            return true;
        }
        maskView.setMaskTips(getString(tip));
        maskView.setColorScheme(2);
        return false;
    }

    /**
     * The card frame in displayed camera pixels: the detect rect within the preview band.
     */
    private Rect cardFrame() {
        Rect preview = maskView.getPreViewRect();
        Rect frame = new Rect(maskView.getDetectRect());
        // The detect rect is relative to the preview band; offsetting puts it in the band's own
        // coordinates before clipping.
        frame.offset(preview.left, preview.top);
        frame.intersect(preview);
        return frame;
    }

    /**
     * Maps a rect in displayed pixels back onto the camera frame, which the display turns
     * clockwise by displayRotation.
     */
    private Rect toFrameRect(Rect shown, int width, int height) {
        // Quarter turns swap the displayed size: a 640x480 frame shown at 90 degrees is 480 wide
        // and 640 high.
        boolean quarter = displayRotation % 180 != 0;
        Rect r = new Rect(shown);
        // A rect wholly outside the displayed area becomes empty, and checkFrame's loops then skip
        // it.
        if (!r.intersect(0, 0, quarter ? height : width, quarter ? width : height)) {
            return new Rect();
        }
        switch (displayRotation) {
            case 90:
                // Displayed x maps to frame y measured from the bottom: with height 480, the shown
                // rect (0,0,100,200) maps to frame rect (0,380,200,480).
                return new Rect(r.top, height - r.right, r.bottom, height - r.left);
            case 180:
                return new Rect(width - r.right, height - r.bottom, width - r.left, height - r.top);
            case 270:
                return new Rect(width - r.bottom, r.left, width - r.top, r.right);
            default:
                return r;
        }
    }

    private void capture(byte[] nv21) {
        // With cache.autoCapture set, stopping the preview holds the screen on the captured frame.
        if (cache.autoCapture && resource != null) {
            resource.stopPreview();
        }
        Bitmap bitmap = OcrRequestUtil.frameToBitmap(nv21, previewSize.width, previewSize.height);
        OcrSDKConfig config = cache.sdkConfig;
        Rect clip = null;
        // The system clip uses the card frame, and the other choice uses the whole preview band;
        // with clipping off, clip stays null.
        if (config.isOpenClipImage()) {
            clip = config.isUseSystemClip() ? cardFrame() : new Rect(maskView.getPreViewRect());
        }
        // The bitmap keeps the camera frame's orientation while the clip rect is in displayed
        // pixels, so displayRotation travels with the bitmap.
        send(new RotatedBitmap(bitmap, displayRotation), clip);
    }

    private void send(RotatedBitmap picture, Rect clip) {
        sent = true;
        handler.removeCallbacks(remindRunnable);
        String imageBase64 = OcrRequestUtil.encodePicture(picture, clip, cache.sdkConfig);
        TextView text = dialogText(getString(R.string.txy_success_text), ui.getSuccessRemindTextColor(), INIT);
        // One dialog at a time, so the loading dialog replaces any reminder. Whether back can
        // cancel it depends on isCanCancelWaiting; a cancel reports OcrSdk.UserCancelOcr through
        // the listener that send returns.
        showDialog(new AlertDialog.Builder(getActivity()).setView(text)
                .setCancelable(cache.sdkConfig.isCanCancelWaiting())
                .setOnCancelListener(d -> waitingListener.onFailed("OcrSdk.UserCancelOcr")));
        waitingListener = OcrRequestUtil.send(imageBase64);
    }

    /**
     * In automatic mode, autoTimeoutMs without a capture: confirm goes on scanning, cancel ends as
     * a user cancel.
     */
    private void showRemindDialog() {
        // The posted reminder may fire after a send or once the fragment is detached; it then does
        // nothing.
        if (sent || getActivity() == null) {
            return;
        }
        int style = ui.remindDialogCommonStyle;
        AlertDialog.Builder builder = style != INIT ? new AlertDialog.Builder(getActivity(), style)
                : new AlertDialog.Builder(getActivity());
        if (ui.isRemindDialogShowTitle()) {
            builder.setTitle(R.string.txy_remind_title);
        }
        builder.setView(dialogText(textOr(ui.getRemindDialogText(), R.string.txy_remind_text),
                        ui.getRemindDialogTextColor(), ui.getRemindDialogTextSize()))
                .setCancelable(false)
                .setPositiveButton(textOr(ui.getRemindDialogConfirmText(), R.string.txy_confirm),
                        (d, which) -> handler.postDelayed(remindRunnable, setting.getAutoTimeoutMs()))
                .setNegativeButton(textOr(ui.getRemindDialogCancelText(), R.string.txy_cancel),
                        (d, which) -> cancelByUser());
        // Colours are applied after show because the dialog's buttons exist only once it is shown.
        showDialog(builder);
        if (ui.getRemindDialogCommonBgColor() != INIT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ui.getRemindDialogCommonBgColor()));
        }
        if (ui.getRemindDialogConfirmColor() != INIT) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ui.getRemindDialogConfirmColor());
        }
        if (ui.getRemindDialogCancelColor() != INIT) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ui.getRemindDialogCancelColor());
        }
    }

    private TextView dialogText(String text, int color, int size) {
        TextView view = new TextView(getActivity());
        // 24 dp in pixels: with density 2.0 the padding is 48 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        setText(view, text, color);
        if (size != INIT) {
            view.setTextSize(size);
        }
        return view;
    }

    private void showDialog(AlertDialog.Builder builder) {
        // At most one dialog is open; the previous one is dismissed first.
        dismissDialog();
        dialog = builder.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txy_back) {
            cancelByUser();
        } else if (id == R.id.txy_take_picture) {
            // Ignored until the first frame arrives and after a picture is sent.
            if (latestFrame != null && !sent) {
                capture(latestFrame);
            }
        } else if (id == R.id.txy_album) {
            // Started from the activity, so the result comes back through
            // OcrDetectActivity.onActivityResult to onAlbumResult.
            getActivity().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
        } else if (id == R.id.txy_flash && resource != null) {
            Camera.Parameters parameters = resource.getParameters();
            flashOn = !flashOn;
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            resource.setParameters(parameters);
            showFlash();
        }
    }

    private void showFlash() {
        int icon = flashOn ? ui.getLightImageOnResId() : ui.getLightImageOffResId();
        // Without a custom icon, the SDK's own on and off drawables are used; a custom icon also
        // clears the button's word.
        if (icon == INIT) {
            flashView.setBackgroundResource(flashOn ? R.drawable.txy_flash_on : R.drawable.txy_flash_off);
        } else {
            setIcon(flashView, icon);
        }
    }

    /**
     * The picked image is sent whole.
     */
    public void onAlbumResult(int requestCode, int resultCode, Intent data) {
        // Other requests, a cancelled pick, a missing URI or a picture already sent are ignored.
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || sent) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        // A failed decode sends nothing, and the screen keeps scanning.
        if (bitmap != null) {
            send(new RotatedBitmap(bitmap, 0), null);
        }
    }

    /**
     * Back before a picture is sent: the screen listener's onCancel, then OcrSdk.UserCancelOcr.
     */
    public void cancelByUser() {
        // Once a picture is out, back and the reminder's cancel do nothing; only the waiting
        // dialog can cancel.
        if (sent) {
            return;
        }
        ViewListener listener = cache.uiListener;
        if (listener != null) {
            listener.onCancel();
        }
        fail("OcrSdk.UserCancelOcr", getString(R.string.txy_user_cancel));
    }

    private void fail(String code, String message) {
        ResultHolder.SingletonHolder.INSTANCE.notifyProcessFailed(code, message, new OcrProcessResult("", ""));
        closeUi();
    }

    @Override
    public void closeUi() {
        // Stops the reminder, drops the dialog so no window outlives the screen, releases the
        // camera, and only then finishes the activity.
        handler.removeCallbacks(remindRunnable);
        dismissDialog();
        releaseResource(resource);
        super.closeUi();
    }
}
