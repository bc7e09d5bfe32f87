package com.tencent.ocr.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.component.CameraMaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraMaskViewTest {

    @Test
    public void attributesAndSizeMapThePreviewAndDetectRectsIntoCameraPixels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.txy_mask_margin, "40px")
                .addAttribute(R.attr.txy_position_flag, "1")
                .addAttribute(R.attr.txy_line_margin, "10px")
                .addAttribute(R.attr.txy_tip_text, "Put the card here")
                .build();
        CameraMaskView mask = new CameraMaskView(activity, attrs);
        mask.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        mask.layout(0, 0, 480, 1000);
        mask.setOcrCardType(activity, 1);
        Camera camera = Camera.open();
        mask.setCurrentCamera(camera.new Size(1920, 960));
        mask.setTitleSize(40);

        assertEquals("Put the card here", mask.tipText);
        assertEquals(new Rect(10, 40, 470, 330), mask.getCenterMarkRect());
        assertEquals(new Rect(0, 86, 960, 706), mask.getPreViewRect());
        assertEquals(new Rect(20, 20, 940, 600), mask.getDetectRect());
    }
}
