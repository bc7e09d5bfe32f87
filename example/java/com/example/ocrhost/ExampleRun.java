/*
 * Drives a full scan without a device. It starts a local OCR API server process with one card
 * image, launches the host with credentials and the server's address, then plays camera and user:
 * it grants camera permission, registers a back camera, feeds the sample image as preview frames
 * and presses the shutter. Each step needs the screen or camera that the one before it created.
 * The run fails if no result reaches the host within its wait.
 */
package com.example.ocrhost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.fragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Runs the example host app in Robolectric against the OCR API stand-in, playing the device and
 * the user: the user presses Scan, the camera shows the sample image as preview frames, the user
 * presses the shutter. The host prints what its listener got. Settings come from the system
 * properties example.type, example.image, example.card, example.secretId and example.secretKey.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * The credentials that the stand-in accepts.
     */
    static final String SERVER_SECRET_ID = "AKIDEXAMPLE";
    static final String SERVER_SECRET_KEY = "example-secret-key";

    @Test
    public void run() throws Exception {
        Path card = Paths.get(System.getProperty("example.card"));
        // The server gets a directory that holds only the chosen card image.
        Path cards = Files.createTempDirectory("cards");
        Files.copy(card, cards.resolve(card.getFileName()));
        // Port 0 lets the system pick a free port; stderr is merged so one reader sees all of the
        // output.
        Process standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ocr-api/OcrApiStandIn.java",
                "--port", "0", "--secret-id", SERVER_SECRET_ID, "--secret-key", SERVER_SECRET_KEY, "--cards", cards.toString())
                .redirectErrorStream(true).start();
        try {
            BufferedReader lines = new BufferedReader(new InputStreamReader(standIn.getInputStream(), "UTF-8"));
            String first = lines.readLine();
            System.out.println(first);
            // Later output is echoed on a daemon thread, which keeps draining the pipe and does
            // not keep the JVM alive.
            Thread echo = new Thread(() -> lines.lines().forEach(line -> System.out.println("stand-in: " + line)));
            echo.setDaemon(true);
            echo.start();

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleHostActivity.class)
                    .putExtra(ExampleHostActivity.EXTRA_SECRET_ID, System.getProperty("example.secretId"))
                    .putExtra(ExampleHostActivity.EXTRA_SECRET_KEY, System.getProperty("example.secretKey"))
                    .putExtra(ExampleHostActivity.EXTRA_API_URL, first.substring(first.indexOf("http://")))
                    .putExtra(ExampleHostActivity.EXTRA_TYPE, System.getProperty("example.type"));
            ExampleHostActivity host = Robolectric.buildActivity(ExampleHostActivity.class, intent).setup().get();
            host.scanButton.performClick();

            // Permission and camera info must be in place before the scan screen is set up: its
            // onResume checks the permission, and openCamera searches for a back camera.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(0, info);
            // The click started the SDK's scan screen; its recorded intent is built here because
            // Robolectric does not launch it.
            Intent next = shadowOf(host).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            SurfaceView preview = screen.findViewById(R.id.txy_preview);
            // The surface change is what starts the camera preview once the fragment has opened
            // the camera.
            shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(0, preview.getWidth(), preview.getHeight());
            Camera camera = ((BaseFragment) screen.getFragmentManager().findFragmentById(android.R.id.content)).resource;
            byte[] frame = sensorFrame(ImageIO.read(new File(System.getProperty("example.image"))),
                    camera.getParameters().getPreviewSize(), info.orientation);
            // The first frame also sets up the mask view. In automatic modes, passing frames may
            // capture on their own, and the shutter click after them then does nothing because the
            // picture was already sent.
            for (int i = 0; i < 3; i++) {
                shadowOf(camera).invokePreviewCallback(frame);
            }
            screen.findViewById(R.id.txy_take_picture).performClick();

            // Up to 600 rounds of 50 ms, about 30 s: each round runs the tasks queued on the main
            // looper, then sleeps so the request can finish.
            for (int i = 0; i < 600 && host.resultView.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            if (host.resultView.getText().length() == 0) {
                throw new AssertionError("the host got no result");
            }
        } finally {
            standIn.destroy();
        }
    }

    /**
     * What the camera's sensor sees of the scene in the image: scaled to the preview size and
     * turned back by the sensor's orientation, as an NV21 frame.
     */
    static byte[] sensorFrame(BufferedImage image, Camera.Size size, int orientation) {
        // A quarter-turned sensor sees a portrait scene: for a 640x480 preview with orientation
        // 90, the image is drawn 480 wide and 640 high.
        boolean quarter = orientation % 180 != 0;
        BufferedImage scene = new BufferedImage(quarter ? size.height : size.width, quarter ? size.width : size.height,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = scene.createGraphics();
        graphics.drawImage(image, 0, 0, scene.getWidth(), scene.getHeight(), null);
        graphics.dispose();
        int width = size.width;
        int height = size.height;
        // NV21 holds a full-size luma plane, then one interleaved V,U pair per 2x2 block: 640x480
        // gives 307200 + 153600 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For orientation 90, sensor pixel (0,0) reads scene pixel (479,0), the top-right
                // corner of a 480-wide scene, so turning the frame clockwise as the screen does
                // puts it back there.
                int rgb = quarter ? scene.getRGB(height - 1 - y, x) : scene.getRGB(x, y);
                int r = rgb >> 16 & 0xFF;
                int g = rgb >> 8 & 0xFF;
                int b = rgb & 0xFF;
                nv21[y * width + x] = (byte) (0.299 * r + 0.587 * g + 0.114 * b);
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = width * height + y / 2 * width + x;
                    nv21[uv] = (byte) (0.5 * r - 0.419 * g - 0.081 * b + 128);
                    nv21[uv + 1] = (byte) (-0.169 * r - 0.331 * g + 0.5 * b + 128);
                }
            }
        }
        return nv21;
    }
}
