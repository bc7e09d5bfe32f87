/*
 * Drives Robolectric tests of the OCR SDK's scan screens. It launches a local OCR API server
 * process once per JVM from reply files it writes, registers a back camera, and completes the
 * preview surface. It also builds striped NV21 frames, pushes them through the camera's preview
 * callback, and records what result listeners receive. A test calls host(), then an SDK start
 * method so that the host queues an intent, then openScreen(host). After that it uses camera,
 * frame and feed to supply images, and awaitResult to pump the main looper until the Listener has
 * a line.
 */
package com.tencent.ocr.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.activity.OcrLandDetectActivity;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.ISdkOcrEntityResultListener;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.fragment.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the device and the user for the tests: the OCR API stand-in, the camera and the frames.
 */
public final class ScanSupport {
    /**
     * The server receives these three values on its command line, and the tests initialise the SDK
     * with the same ones, so requests signed with them match.
     */
    public static final String SECRET_ID = "AKIDTEST";
    public static final String SECRET_KEY = "test-secret-key";
    public static final String TOKEN = "test-token";

    /**
     * Null until the first standInUrl call; after that every call returns the same process's URL,
     * and the synchronized method keeps two threads from starting two processes.
     */
    private static Process standIn;
    private static String standInUrl;

    private ScanSupport() {
    }

    /**
     * Starts the stand-in once for the test run, with the ID card files and a VIN reply.
     */
    public static synchronized String standInUrl() throws IOException {
        if (standIn != null) {
            return standInUrl;
        }
        // Writes the reply bodies into a fresh temporary directory whose path is passed with
        // --cards. The GeneralAccurateOCR reply holds four detections, and SendResultTest expects
        // the one with confidence 90, not the 98 or 99 one.
        File cards = Files.createTempDirectory("cards").toFile();
        write(new File(cards, "IDCardOCR-FRONT.json"), "{\"Name\":\"李明\",\"IdNum\":\"110101199001011234\",\"Sex\":\"男\"}");
        write(new File(cards, "GeneralAccurateOCR.json"), "{\"TextDetections\":["
                + "{\"DetectedText\":\"VIN\",\"Confidence\":99},"
                + "{\"DetectedText\":\"LSVAU2180N 2183847\",\"Confidence\":80},"
                + "{\"DetectedText\":\"LSVAU2180N2183999\",\"Confidence\":90},"
                + "{\"DetectedText\":\"LSVAU2180N21839OO\",\"Confidence\":98}]}");
        write(new File(cards, "BankCardOCR.json"), "{\"CardNo\":\"6222\"}");
        // Runs the server as a single source file with the current JVM's java launcher. Port 0
        // lets the server choose a free port. The relative source path resolves against the
        // working directory.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "stubs/ocr-api/OcrApiStandIn.java", "--port", "0", "--secret-id", SECRET_ID, "--secret-key", SECRET_KEY,
                "--token", TOKEN, "--cards", cards.getPath()));
        // Stderr is merged into stdout, so one reader sees all the server's output.
        standIn = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader lines = new BufferedReader(new InputStreamReader(standIn.getInputStream(), StandardCharsets.UTF_8));
        String first = lines.readLine();
        standInUrl = first.substring(first.indexOf("http://"));
        // A daemon thread drains the rest of the output, so the process never blocks on a full
        // pipe and the reader never keeps the JVM alive.
        Thread echo = new Thread(() -> lines.lines().forEach(line -> System.out.println("stand-in: " + line)));
        echo.setDaemon(true);
        echo.start();
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::destroy));
        return standInUrl;
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The activity is created, started and resumed. The SDK is started from it, and its shadow
     * queues the started intent for openScreen.
     */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Grants the camera, adds a back camera turned 90 degrees, opens the screen that the host
     * started, and gives it its preview surface.
     */
    public static ActivityController<? extends OcrDetectActivity> openScreen(Activity host) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Camera id 0 is registered in ShadowCamera, so a later Camera.open on the screen finds
        // this back camera with orientation 90.
        ShadowCamera.addCameraInfo(0, info);
        // Takes the next queued intent. If the SDK started nothing this is null, and getComponent
        // throws.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The class must match the intent's component because buildActivity instantiates the class
        // it is given. Any name other than the landscape screen falls back to the portrait screen.
        Class<? extends OcrDetectActivity> screen = intent.getComponent().getClassName()
                .equals(OcrLandDetectActivity.class.getName()) ? OcrLandDetectActivity.class : OcrDetectActivity.class;
        ActivityController<? extends OcrDetectActivity> controller = Robolectric.buildActivity(screen, intent).setup();
        SurfaceView preview = controller.get().findViewById(R.id.txy_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Any SurfaceHolder.Callback on the preview gets surfaceChanged with format 0 and the
        // view's laid-out size.
        holder.emitSurfaceChanged(0, preview.getWidth(), preview.getHeight());
        return controller;
    }

    public static Camera camera(Activity screen) {
        // Throws ClassCastException if the content fragment is not a BaseFragment, or
        // NullPointerException if there is none.
        return ((BaseFragment) screen.getFragmentManager().findFragmentById(android.R.id.content)).resource;
    }

    /**
     * An NV21 frame of the camera's preview size with vertical stripes: of each period columns,
     * the first bright ones are white and the rest black. No bright column is a flat, blurred frame.
     */
    public static byte[] frame(Camera camera, int period, int bright) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full Y plane followed by interleaved V/U samples at a quarter of that size, so
        // it takes width*height*3/2 bytes. For example, 640x480 gives 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            // The column is i % width. With period 8 and bright 4, columns 0–3 are white, 4–7 are
            // black, 8–11 are white, and so on.
            nv21[i] = (byte) (i % size.width % period < bright ? 255 : 0);
        }
        // Chroma 128 is neutral, so the frame is pure grey scale.
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        return nv21;
    }

    public static void feed(Activity screen, byte[] frame) {
        shadowOf(camera(screen)).invokePreviewCallback(frame);
    }

    /**
     * Runs the main looper until the listener has its result, for at most 15 seconds.
     */
    public static void awaitResult(Listener<?> listener) throws InterruptedException {
        // Runs 300 rounds of 50 ms, about 15 s in all. The sleep lets background threads post
        // their work. On timeout it returns quietly, and the caller's assertions then find the
        // list empty.
        for (int i = 0; i < 300 && listener.results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Records what either kind of result listener gets, one line each.
     */
    public static final class Listener<T> implements ISDKKitResultListener, ISdkOcrEntityResultListener<T> {
        /**
         * One line per callback in arrival order, prefixed "succeed " or "failed ".
         */
        public final List<String> results = new ArrayList<>();
        public final List<T> entities = new ArrayList<>();
        /**
         * Overwritten by each callback, so it holds the latest result only.
         */
        public OcrProcessResult processResult;

        @Override
        public void onProcessSucceed(String json, OcrProcessResult result) {
            results.add("succeed " + json);
            processResult = result;
        }

        @Override
        public void onProcessSucceed(T entity, OcrProcessResult result) {
            results.add("succeed " + entity);
            entities.add(entity);
            processResult = result;
        }

        @Override
        public void onProcessFailed(String code, String message, OcrProcessResult result) {
            results.add("failed " + code + " " + message);
            processResult = result;
        }
    }
}
