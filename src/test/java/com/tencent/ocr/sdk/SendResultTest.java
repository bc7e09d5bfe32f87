/*
 * Robolectric tests of how the SDK sends a shot picture for recognition and hands the reply to the
 * caller. Each test initialises the SDK in manual mode and points the result URL at the local
 * server, a local HttpServer or a silent socket. It then starts a scan from the host, shoots one
 * striped frame, and checks the lines and ProcessResult the listener records. The cases cover raw
 * JSON and entity listeners, server errors, credential updates, gzip, unreadable replies, dead or
 * missing addresses, timeouts, cancelling, VIN selection, starting before init, and how the
 * picture is cropped, scaled and compressed.
 */
package com.tencent.ocr.sdk;

import static com.tencent.ocr.sdk.ScanSupport.SECRET_ID;
import static com.tencent.ocr.sdk.ScanSupport.SECRET_KEY;
import static com.tencent.ocr.sdk.ScanSupport.TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;

import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.common.ResultHolder;
import com.tencent.ocr.sdk.component.CameraMaskView;
import com.tencent.ocr.sdk.entity.IdCardOcrResult;
import com.tencent.ocr.sdk.entity.TextDetection;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SendResultTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = ScanSupport.host();
        init(OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN));
        // The URL lives in a singleton's settings and is set again after init in every setUp. This
        // undoes tests that point it at other addresses.
        ResultHolder.SingletonHolder.INSTANCE.ocrSetting.setResultApiUrl(ScanSupport.standInUrl());
    }

    private void init(OcrSDKConfig.Builder builder) {
        // Every config here uses manual mode, and shoot() takes each picture by pressing the
        // shutter.
        OcrSDKKit.getInstance().initWithConfig(host, builder.setModeType(OcrModeType.OCR_DETECT_MANUAL).build());
    }

    /**
     * Starts the screen, feeds one sharp frame and presses the shutter.
     */
    private Activity shoot() {
        Activity screen = ScanSupport.openScreen(host).get();
        // Period 8 with 4 bright columns gives 4-pixel white and black stripes, the sharp frame
        // that the picture checks below look for.
        ScanSupport.feed(screen, ScanSupport.frame(ScanSupport.camera(screen), 8, 4));
        screen.findViewById(R.id.txy_take_picture).performClick();
        return screen;
    }

    /**
     * A raw-listener scan of an ID card front, run to its result.
     */
    private Activity scanIdCard(ScanSupport.Listener<Object> listener) throws InterruptedException {
        // Clearing first matters because several tests reuse one listener. Without it, awaitResult
        // would return at once on the previous scan's line.
        listener.results.clear();
        OcrSDKKit.getInstance().startProcessOcr(host, OcrType.IDCardOCR_FRONT, null, listener);
        Activity screen = shoot();
        ScanSupport.awaitResult(listener);
        return screen;
    }

    private static BufferedImage picture(ScanSupport.Listener<?> listener) throws Exception {
        // Throws if the decoded bytes are not an image format that ImageIO can read, since read
        // then gives null.
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(listener.processResult.imageBase64Str)));
    }

    @Test
    public void rawListenerGetsTheResponseWithRequestIdAndPicture() throws Exception {
        ScanSupport.Listener<Object> listener = new ScanSupport.Listener<>();
        Activity screen = scanIdCard(listener);

        assertEquals(1, listener.results.size());
        // Strips the "succeed " prefix to get the reply JSON, whose RequestId must equal the one
        // in processResult.
        JSONObject response = new JSONObject(listener.results.get(0).substring("succeed ".length()));
        assertEquals("李明", response.getString("Name"));
        assertEquals(response.getString("RequestId"), listener.processResult.requestId);
        assertTrue(picture(listener).getWidth() > 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void entityListenerGetsTheDecodedIdCard() throws Exception {
        ScanSupport.Listener<IdCardOcrResult> listener = new ScanSupport.Listener<>();
        OcrSDKKit.getInstance().startProcessOcrResultEntity(host, OcrType.IDCardOCR_FRONT, null, IdCardOcrResult.class, listener);
        shoot();
        ScanSupport.awaitResult(listener);

        IdCardOcrResult card = listener.entities.get(0);
        assertEquals("李明", card.getName());
        assertEquals("110101199001011234", card.getIdNum());
        assertFalse(card.requestId.isEmpty());
        assertEquals(card.requestId, listener.processResult.requestId);
    }

    @Test
    public void serverErrorReachesTheListenerWithItsCodeAndMessage() throws Exception {
        ScanSupport.Listener<Object> listener = new ScanSupport.Listener<>();
        OcrSDKKit.getInstance().startProcessOcr(host, OcrType.IDCardOCR_BACK, null, listener);
        shoot();
        ScanSupport.awaitResult(listener);

        // ScanSupport wrote no IDCardOCR-BACK reply file, and the expected outcome is this single
        // failed line with the server's code and message.
        assertEquals("[failed FailedOperation.OcrFailed nothing was recognized in the picture]", listener.results.toString());
        assertFalse(listener.processResult.requestId.isEmpty());
    }

    @Test
    public void requestsAreSignedWithTheCredentialsOfTheirSendTime() throws Exception {
        ScanSupport.Listener<Object> listener = new ScanSupport.Listener<>();
        // Each update comes before its scan, so each request is signed with the credentials
        // current at send time. A wrong key gives a signature failure, an empty token gives a
        // token failure, and the right three values succeed again.
        OcrSDKKit.getInstance().updateFederationToken(SECRET_ID, "wrong-key", TOKEN);
        scanIdCard(listener);
        assertTrue(listener.results.toString(), listener.results.get(0).startsWith("failed AuthFailure.SignatureFailure"));

        OcrSDKKit.getInstance().updateFederationToken(SECRET_ID, SECRET_KEY, "");
        scanIdCard(listener);
        assertTrue(listener.results.toString(), listener.results.get(0).startsWith("failed AuthFailure.TokenFailure"));

        OcrSDKKit.getInstance().updateFederationToken(SECRET_ID, SECRET_KEY, TOKEN);
        scanIdCard(listener);
        assertTrue(listener.results.toString(), listener.results.get(0).startsWith("succeed "));
    }

    @Test
    public void gzippedBodiesAreSignedOverTheirJson() throws Exception {
        // Turning on gzip must still give a success, so the signature has to verify against the
        // request body the server checks.
        init(OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN).setOpenZip(true));
        ScanSupport.Listener<Object> listener = new ScanSupport.Listener<>();
        scanIdCard(listener);
        assertTrue(listener.results.toString(), listener.results.get(0).startsWith("succeed "));
    }

    @Test
    public void unreadableRepliesAndNetworkFailuresReachTheListenerOnce() throws Exception {
        // A loopback HttpServer on a free port answers every path with status 200 and an HTML
        // body. The SDK is expected to report that body as one "failed 400" line.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        ResultHolder.SingletonHolder.INSTANCE.ocrSetting.setResultApiUrl(url);
        ScanSupport.Listener<Object> listener = new ScanSupport.Listener<>();
        scanIdCard(listener);
        assertEquals(1, listener.results.size());
        assertTrue(listener.results.toString(), listener.results.get(0).startsWith("failed 400 "));

        // With the server stopped, the connection fails, and the listener still gets exactly one
        // line.
        server.stop(0);
        scanIdCard(listener);
        assertEquals(1, listener.results.size());
        assertTrue(listener.results.toString(), listener.results.get(0).startsWith("failed FailedOperation.OcrFailed net connect error: "));

        // "no address" has no scheme, so the URL cannot be built, and the message carries "no
        // protocol: no address".
        ResultHolder.SingletonHolder.INSTANCE.ocrSetting.setResultApiUrl("no address");
        listener.results.clear();
        OcrSDKKit.getInstance().startProcessOcr(host, OcrType.IDCardOCR_FRONT, null, listener);
        shoot();
        // No idle or wait comes between the shutter click and this assertion, so this failure must
        // already be recorded when shoot returns.
        assertEquals("[failed FailedOperation.OcrFailed net connect error: no protocol: no address]", listener.results.toString());
    }

    @Test
    public void noReplyWithinTwentySecondsEndsInATimeout() throws Exception {
        // The socket is open but no code ever accepts or answers on it, so the request waits until
        // the SDK's own timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            ResultHolder.SingletonHolder.INSTANCE.ocrSetting.setResultApiUrl("http://127.0.0.1:" + silent.getLocalPort());
            ScanSupport.Listener<Object> listener = new ScanSupport.Listener<>();
            OcrSDKKit.getInstance().startProcessOcr(host, OcrType.IDCardOCR_FRONT, null, listener);
            Activity screen = shoot();
            // Advances the looper's clock by 19 s with no result yet. One more second reaches 20 s
            // and brings the timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
            assertTrue(listener.results.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertEquals("[failed FailedOperation.OcrFailed net connect error: waiting time out!]", listener.results.toString());
            assertTrue(screen.isFinishing());
            // The sleep and second idle give any late callback from the hung request a chance to
            // arrive. The count must stay at one.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, listener.results.size());
        }
    }

    @Test
    public void waitingCanBeCancelledOnlyWhenTheConfigAllowsIt() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            ResultHolder.SingletonHolder.INSTANCE.ocrSetting.setResultApiUrl("http://127.0.0.1:" + silent.getLocalPort());
            ScanSupport.Listener<Object> listener = new ScanSupport.Listener<>();
            OcrSDKKit.getInstance().startProcessOcr(host, OcrType.IDCardOCR_FRONT, null, listener);
            shoot();
            // Under the default config a back press on the loading dialog neither closes it nor
            // reports anything.
            Dialog loading = ShadowDialog.getLatestDialog();
            loading.onBackPressed();
            assertTrue(loading.isShowing());
            assertTrue(listener.results.isEmpty());

            // The listener is not cleared before the second scan, which works only because the
            // first scan left it empty.
            init(OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN).setCanCancelWaiting(true));
            OcrSDKKit.getInstance().startProcessOcr(host, OcrType.IDCardOCR_FRONT, null, listener);
            Activity screen = shoot();
            ShadowDialog.getLatestDialog().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("[failed FailedOperation.OcrFailed net connect error: OcrSdk.UserCancelOcr]", listener.results.toString());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void generalVinPicksTheMostConfidentValidVin() throws Exception {
        ScanSupport.Listener<TextDetection> listener = new ScanSupport.Listener<>();
        OcrSDKKit.getInstance().startProcessOcrResultEntity(host, OcrType.GENERAL_VIN, null, TextDetection.class, listener);
        shoot();
        ScanSupport.awaitResult(listener);

        TextDetection vin = listener.entities.get(0);
        // The reply also holds "VIN" at confidence 99 and another candidate at 98. The expected
        // result is the confidence-90 text, and the entity carries the same requestId as
        // processResult.
        assertEquals("LSVAU2180N2183999", vin.getDetectedText());
        assertEquals(listener.processResult.requestId, vin.requestId);
    }

    @Test
    public void startBeforeInitialisationReportsCallInitFirstAndOpensNothing() throws Exception {
        // After release, a start reports CallInitFirst with an empty message, hence the trailing
        // space, and queues no activity.
        OcrSDKKit.getInstance().release();
        ScanSupport.Listener<Object> listener = new ScanSupport.Listener<>();
        OcrSDKKit.getInstance().startProcessOcr(host, OcrType.IDCardOCR_FRONT, null, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[failed OcrSdk.CallInitFirst ]", listener.results.toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        init(OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN));
        OcrSDKKit.getInstance().startProcessOcr(host, OcrType.IDCardOCR_FRONT, null, listener);
        // getNextStartedActivity removes the intent it returns, so this sees only the intent from
        // the second start.
        assertEquals(OcrDetectActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePictureIsCutToTheCardFrameOrSentWholeAndScaledToFit() throws Exception {
        ScanSupport.Listener<Object> listener = new ScanSupport.Listener<>();
        Activity screen = scanIdCard(listener);
        CameraMaskView mask = screen.findViewById(R.id.txy_mask_view);
        Rect band = new Rect(mask.getPreViewRect());
        Rect frame = new Rect(mask.getDetectRect());
        // The detect rectangle is relative to the preview band, so it is moved by the band's
        // origin and then clipped to the band and to the 480x640 picture. The expected crop has
        // that rectangle's size.
        frame.offset(band.left, band.top);
        frame.intersect(band);
        frame.intersect(0, 0, 480, 640);
        BufferedImage cut = picture(listener);
        assertEquals(frame.width(), cut.getWidth());
        assertEquals(frame.height(), cut.getHeight());

        init(OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN).setIsUseSystemClip(false));
        scanIdCard(listener);
        // With system clipping off, the picture is expected to be the whole preview band, clipped
        // to 480x640.
        band.intersect(0, 0, 480, 640);
        assertEquals(band.width(), picture(listener).getWidth());
        assertEquals(band.height(), picture(listener).getHeight());

        init(OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN).setOpenClipImage(false));
        scanIdCard(listener);
        BufferedImage whole = picture(listener);
        assertTrue(Base64.getDecoder().decode(listener.processResult.imageBase64Str).length > 20 * 1024);
        assertEquals(480, whole.getWidth());
        assertEquals(640, whole.getHeight());
        // The camera was registered at 90 degrees, so the frame's vertical stripes appear as
        // horizontal bands in the picture. Row 1 falls in a white band and row 5 in a black one,
        // and the check reads the low byte, which is blue.
        assertTrue((whole.getRGB(10, 1) & 0xFF) > 200);
        assertTrue((whole.getRGB(10, 5) & 0xFF) < 50);

        init(OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN).setOpenClipImage(false).setMinCompressSize(new Point(120, 200)));
        scanIdCard(listener);
        // The 480x640 picture must fit inside 120x200. The scale is min(120/480, 200/640) = 0.25,
        // which gives 120x160.
        assertEquals(120, picture(listener).getWidth());
        assertEquals(160, picture(listener).getHeight());

        init(OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, TOKEN).setOpenClipImage(false).setMinCompressUpperLimitKb(26));
        scanIdCard(listener);
        // The whole picture above was over 20 KB, while with this upper limit set it must come out
        // at no more than 20 KB.
        assertTrue(Base64.getDecoder().decode(listener.processResult.imageBase64Str).length <= 20 * 1024);
    }
}
