/*
 * Robolectric tests for CameraMaskView. The first checks the cut-out, preview and detect rects it
 * reports after its attributes, measured size, card type and camera size are set. The second lays
 * out the view on a real screen at a known density, checks the drawn corner bracket, and checks
 * that the scan animation starts with the camera size and stops when the activity is destroyed.
 */
package com.tencent.ocr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.component.CameraMaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CameraMaskViewTest {

    @Test
    public void attributesAndSizeMapThePreviewAndDetectRectsIntoCameraPixels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sizes are given in px, so the expected rects do not depend on screen density.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.txy_mask_margin, "40px")
                .addAttribute(R.attr.txy_position_flag, "1")
                .addAttribute(R.attr.txy_line_margin, "10px")
                .addAttribute(R.attr.txy_tip_text, "Put the card here")
                .build();
        // The view is only measured and laid out by hand, not attached to a window, so the rects
        // come from these calls alone.
        CameraMaskView mask = new CameraMaskView(activity, attrs);
        mask.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        mask.layout(0, 0, 480, 1000);
        mask.setOcrCardType(activity, 1);
        Camera camera = Camera.open();
        // Camera.Size is an inner class, so an opened Camera is needed to create the 1920x960
        // size.
        mask.setCurrentCamera(camera.new Size(1920, 960));
        mask.setTitleSize(40);

        assertEquals("Put the card here", mask.tipText);
        // The cut-out is in view pixels inside the 480x1000 view, while the preview and detect
        // rects below are in the camera's pixel space.
        assertEquals(new Rect(10, 40, 470, 330), mask.getCenterMarkRect());
        assertEquals(new Rect(0, 86, 960, 706), mask.getPreViewRect());
        assertEquals(new Rect(20, 20, 940, 600), mask.getDetectRect());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void onAScreenTheBracketsAndPreviewRectHugTheCentredCutOutAndTheScanLineStopsWithIt() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        CameraMaskView mask = new CameraMaskView(controller.get(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.txy_line_margin, "40px").build());
        controller.get().setContentView(mask, new ViewGroup.LayoutParams(480, 1000));
        // Idling the main looper runs the pending layout pass before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap drawn = Bitmap.createBitmap(480, 1000, Bitmap.Config.ARGB_8888);
        mask.draw(new Canvas(drawn));

        // The cut-out is centred vertically, since (374 + 626) / 2 = 500 in the 1000px view, and
        // is inset 40px from each side by the line margin.
        assertEquals(new Rect(40, 374, 440, 626), mask.getCenterMarkRect());
        assertEquals(new Rect(0, 354, 480, 686), mask.getPreViewRect());
        // The top-left bracket runs 5dp (10px) above the cut-out, 10px thick.
        assertEquals(0xFFFFFFFF, drawn.getPixel(70, 366));
        // Setting the camera size is what starts the scan line animation.
        mask.setCurrentCamera(Camera.open().new Size(1920, 960));
        assertTrue(mask.scanAnimator.isRunning());
        // Pausing, stopping and destroying the activity must stop the animator, so it does not
        // keep running after the screen is gone.
        controller.pause().stop().destroy();
        assertFalse(mask.scanAnimator.isRunning());
    }
}
