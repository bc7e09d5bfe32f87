package com.tencent.ocr.sdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.hardware.Camera;

/**
 * Base of the scan screen's fragment. resource is the camera that the screen holds open;
 * LaunchManager.closeAllUi releases it and then closes the screen.
 */
public abstract class BaseFragment extends Fragment {
    public Camera resource;
    /**
     * The preview size chosen by openCamera; held here because CameraMaskView keeps it weakly.
     */
    public Camera.Size previewSize;
    /**
     * Clockwise degrees from the camera's frames to the screen, as given to setDisplayOrientation.
     */
    public int displayRotation;

    /**
     * Opens the first back camera with the supported preview size nearest the wanted one, and
     * the display orientation of this screen. Returns null when there is no back camera.
     */
    public Camera openCamera(int wantedWidth, int wantedHeight) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_BACK) {
                continue;
            }
            Camera camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            previewSize = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (previewSize == null || Math.abs(size.width - wantedWidth) + Math.abs(size.height - wantedHeight)
                        < Math.abs(previewSize.width - wantedWidth) + Math.abs(previewSize.height - wantedHeight)) {
                    previewSize = size;
                }
            }
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
            int degrees = getActivity().getWindowManager().getDefaultDisplay().getRotation() * 90;
            displayRotation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(displayRotation);
            return camera;
        }
        return null;
    }

    public void releaseResource(Camera camera) {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        if (camera == resource) {
            resource = null;
        }
    }

    public void closeUi() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
