/*
 * Pairs a bitmap with a rotation angle and reports the width and height it would have after
 * rotating, swapping the two for odd quarter turns; a null bitmap gives 0 for both.
 */
package com.tencent.ocr.sdk.clip;

import android.graphics.Bitmap;

public class RotatedBitmap {
    // bitmap对象
    public Bitmap bitmap;
    // 旋转角度
    public int rotation;

    /**
     * 保存原图bitmap及其旋转角度。
     */
    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // 对360取模
        this.rotation = rotation % 360;
    }

    /**
     * 旋转90或270度时返回原图高度，否则返回原图宽度
     */
    public int getRotatedWidth() {
        if (bitmap == null) {
            return 0;
        }
        // Whole quarter turns: 90 gives 1 and 270 gives 3, so both swap; -90 gives -1, also
        // nonzero; 45 gives 0, no swap.
        if (rotation / 90 % 2 != 0) { // 90 or 270
            return bitmap.getHeight();
        }
        return bitmap.getWidth();
    }

    /**
     * 旋转90或270度时返回原图宽度，否则返回原图高度
     */
    public int getRotatedHeight() {
        if (bitmap == null) {
            return 0;
        }
        if (rotation / 90 % 2 != 0) { // 90 or 270
            return bitmap.getWidth();
        }
        return bitmap.getHeight();
    }
}
