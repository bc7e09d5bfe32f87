/*
 * Draws a camera overlay that darkens everything outside a card-shaped cut-out and adds corner
 * brackets, a tip above the cut-out, an optional multi-line tip below it, an optional moving
 * gradient scan band and an optional card icon. The constructor reads XML attributes and builds
 * paints. onMeasure records the view size, then onSizeChanged derives the cut-out rectangle
 * (centerMarkRect), the tip baselines and the scan shader, and setOcrCardType redoes the same
 * geometry for a chosen card type. getDetectRect and getPreViewRect map the cut-out into
 * camera-size coordinates once and cache the result, so setCurrentCamera and setTitleSize must run
 * before their first call. Without a camera size they fall back to view-pixel rectangles.
 * setCurrentCamera also starts the endless animator whose values move the scan band drawn in
 * onDraw.
 */
package com.tencent.ocr.sdk.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.SdkCommonCache;
import com.tencent.ocr.sdk.utils.DebugConfig;

import java.lang.ref.WeakReference;

public class CameraMaskView extends View {

    /**
     * Card icons are rasterised once while the attributes are read and are reused on every draw.
     */
    public Bitmap backIconBitmap;
    public Bitmap frontIconBitmap;
    public Paint iconPaint;
    /**
     * Icon offsets in pixels, converted from dp in the constructor; the front X offset is also
     * used vertically by icon type 4.
     */
    public float frontIconOffsetX, frontIconOffsetY;
    public float backIconOffsetX, backIconOffsetY;
    public Paint maskPaint, linePaint, tipPaint, bottomTipPaint;

    /**
     * Weak hold on the constructing context, set in initPaints.
     */
    public WeakReference<Context> contextRef;

    /**
     * Text baselines in view pixels, recomputed whenever the cut-out geometry changes.
     */
    public int tipBaselineY, bottomTipBaselineY;
    public String tipText = "";
    /**
     * Default, light and error tip colours; setColorScheme picks one pair of line and tip colours
     * from these.
     */
    public int tipColor = 0;
    public int tipLightColor = 0;
    public int tipErrorColor = 0;
    public int tipSize = 0;
    public int tipMargin = 0;
    public int tipTextStyle = 0;
    public int maskColor = 0;
    /**
     * When 1, the cut-out's top sits at maskMargin; any other value centres it vertically.
     */
    public int positionFlag = 0;
    public int maskMargin = 0;
    public int lineColor = 0;
    public int lineLightColor = 0;
    public int lineErrorColor = 0;
    public int linePadding = 0;
    public int lineMargin = 0;
    /**
     * Percentage of view height given to the cut-out when maskViewUseType is not 0.
     */
    public int rectHeightWeight = 0;
    /**
     * Chooses the icon placement in onDraw: 1 to 5 draw an icon, any other value draws none.
     */
    public int maskViewType;
    /**
     * 0 sizes the cut-out from the view width minus lineMargin on each side; other values size it
     * from a percentage of the view height.
     */
    public int maskViewUseType;
    public int bottomTipColor;
    public int bottomTipSize;
    /**
     * Cut-out height-to-width ratio; the default equals the value card type 1 sets.
     */
    public float sizeRatio = 0.63084114F;
    public int cutWidth;
    /**
     * centerMarkRect is the cut-out in view pixels and is mutated in place, so the object returned
     * by getCenterMarkRect follows later layout changes.
     */
    public Rect centerMarkRect = new Rect(), tipRect;
    public int cutHeight;
    public int viewWidth;
    public int viewHeight;
    public int lineWidth;
    public int lineLength;
    public int tipPadding;
    /**
     * detectRect is a cache filled on the first getDetectRect call and never cleared in this
     * class.
     */
    public Rect scanRect,detectRect;
    public int scanStartColor;
    public int scanMidColor;
    public int scanEndColor;
    public boolean showScanLine = false;
    /**
     * Vertical shift applied to the scan gradient, animated from minus the cut-out height up to 0.
     */
    public int scanLineOffset = 0;
    public Paint scanLinePaint;
    public Matrix scanMatrix;
    public ValueAnimator scanAnimator;
    public int scanAnimDuration;
    /**
     * Gradient colour stops as fractions of the shader length, from integer percentages divided by
     * 100.
     */
    public float scanStartSizeRange, scanStartToMidSizeRange;
    public LinearGradient scanShader;
    /**
     * Extra vertical offset derived from the title size by setTitleSize; 0 until then.
     */
    public int titleOffset;
    public boolean scanRunning = false;
    /**
     * Camera size supplied by setCurrentCamera; read back through getCurrentSize.
     */
    public WeakReference<Camera.Size> currentSizeRef;
    public boolean showIdcardLogo = true;
    public boolean showTip = true;
    public boolean showBottomTip = false;
    public String bottomTipText;
    public int bottomTipMarginTop = 0;
    public int bottomTipTextStyle = 0;
    /**
     * Preview height in view pixels, set by setTitleSize; getPreViewRect divides by it in use type
     * 0.
     */
    public int previewHeight;
    /**
     * Cached preview rectangle, computed once by getPreViewRect.
     */
    public Rect carPreViewRect;

    public CameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initPaints, since the paints take their colours, sizes
        // and styles from the fields read here.
        readAttributes(context, attrs);
        initPaints(context);
        frontIconOffsetX = dpToPx(context, 32);
        frontIconOffsetY = dpToPx(context, 64);
        backIconOffsetX = dpToPx(context, 32);
        backIconOffsetY = dpToPx(context, 26);
        // Starts as 10dp in view pixels; setTitleSize later rescales this same field into preview
        // pixels.
        tipPadding = dpToPx(context, 10);
    }

    /**
     * Copies every styled attribute into a field, with a default for each attribute that is
     * absent.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.CameraMaskView);
        // The default of 100 is a raw pixel count, not dp.
        maskMargin = (int) styledAttrs.getDimension(
                R.styleable.CameraMaskView_txy_mask_margin, 100);
        positionFlag = styledAttrs.getInt(R.styleable.CameraMaskView_txy_position_flag, 0);
        // The alpha in this colour is later replaced by initPaints, which sets the mask paint's
        // alpha to 200.
        maskColor = styledAttrs.getColor(R.styleable.CameraMaskView_txy_mask_color,
                0xA0000000);
        tipText = styledAttrs
                .getString(R.styleable.CameraMaskView_txy_tip_text);
        // A missing or empty attribute falls back to a built-in default tip text.
        if (tipText == null || tipText.isEmpty()) {
            tipText = "请将身份证置于此框内";
        }
        showTip = styledAttrs.getBoolean(R.styleable.CameraMaskView_txy_tip_show, true);
        showBottomTip = styledAttrs.getBoolean(R.styleable.CameraMaskView_txy_bottom_tip_show, false);

        bottomTipColor = styledAttrs.getColor(R.styleable.CameraMaskView_txy_bottom_tip_color,
                0xFFFFFFFF);
        // The default text size is 14sp converted to pixels with the current display metrics.
        bottomTipSize = (int) styledAttrs.getDimension(
                R.styleable.CameraMaskView_txy_bottom_tip_size,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 14, context
                                .getResources().getDisplayMetrics()));
        bottomTipText = styledAttrs.getString(R.styleable.CameraMaskView_txy_bottom_tips_txt);
        bottomTipMarginTop = (int) styledAttrs.getDimension(
                R.styleable.CameraMaskView_txy_bottom_tip_margin_top, dpToPx(context, 30));
        // An empty string makes drawBottomTipText return at once, so no bottom tip is drawn.
        if (bottomTipText == null) {
            bottomTipText = "";
        }
        bottomTipTextStyle = styledAttrs.getInt(R.styleable.CameraMaskView_txy_bottom_tips_textStyle, 0);


        // The same attribute is read again below, so when it is absent the white resource default
        // from that second read is the one that applies.
        tipColor = styledAttrs.getColor(R.styleable.CameraMaskView_txy_tip_color,
                0xFFFFFFFF);
        tipSize = (int) styledAttrs
                .getDimension(
                        R.styleable.CameraMaskView_txy_tip_size,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP, 14, context
                                        .getResources().getDisplayMetrics()));
        tipMargin = (int) styledAttrs.getDimension(
                R.styleable.CameraMaskView_txy_tip_margin,
                dpToPx(context, 20));
        lineColor = styledAttrs.getColor(
                R.styleable.CameraMaskView_txy_line_color,
                context.getResources().getColor(R.color.txy_white));
        tipColor = styledAttrs.getColor(
                R.styleable.CameraMaskView_txy_tip_color,
                context.getResources().getColor(R.color.txy_white));
        lineLightColor = styledAttrs.getColor(
                R.styleable.CameraMaskView_txy_line_light_color,
                context.getResources().getColor(R.color.txy_blue));
        tipLightColor = styledAttrs.getColor(
                R.styleable.CameraMaskView_txy_tip_light_color,
                context.getResources().getColor(R.color.txy_blue));
        lineErrorColor = styledAttrs.getColor(
                R.styleable.CameraMaskView_txy_line_error_color,
                context.getResources().getColor(R.color.txy_red));
        tipErrorColor = styledAttrs.getColor(
                R.styleable.CameraMaskView_txy_tip_error_color,
                context.getResources().getColor(R.color.txy_tips_error));
        lineWidth = (int) styledAttrs.getDimension(
                R.styleable.CameraMaskView_txy_line_width, dpToPx(context, 5));
        lineLength = (int) styledAttrs.getDimension(
                R.styleable.CameraMaskView_txy_line_length, dpToPx(context, 40));
        linePadding = (int) styledAttrs.getDimension(
                R.styleable.CameraMaskView_txy_line_padding, dpToPx(context, 5));
        lineMargin = (int) styledAttrs.getDimension(
                R.styleable.CameraMaskView_txy_line_margin, dpToPx(context, 10));
        // Percentage of view height, 66 by default, used by updateCutSize when maskViewUseType is
        // not 0.
        rectHeightWeight = styledAttrs.getInt(
                R.styleable.CameraMaskView_txy_rect_height_weight_hor, 66);
        maskViewType = styledAttrs.getInt(
                R.styleable.CameraMaskView_txy_maskView_view_type, 0);
        // Both icon drawables are optional; getIconBitmap substitutes the bundled portrait and
        // emblem images when they are null.
        Drawable frontDrawable = styledAttrs
                .getDrawable(R.styleable.CameraMaskView_txy_front_head_icon);
        Drawable backDrawable = styledAttrs
                .getDrawable(R.styleable.CameraMaskView_txy_back_emblem_icon);
        frontIconBitmap = getIconBitmap(getContext(), frontDrawable,
                R.drawable.txy_ocr_portrait);
        backIconBitmap = getIconBitmap(getContext(), backDrawable,
                R.drawable.txy_ocr_national_emblem);
        maskViewUseType = styledAttrs.getInt(
                R.styleable.CameraMaskView_txy_mask_view_use_type, 0);
        // 0 keeps the default typeface, 2 gives italic, 3 bold italic and any other positive value
        // bold (see initPaints).
        tipTextStyle = styledAttrs.getInt(R.styleable.CameraMaskView_txy_tip_textStyle, 0);
        showScanLine = styledAttrs.getBoolean(R.styleable.CameraMaskView_txy_is_show_scanline, false);
        scanStartColor = styledAttrs.getColor(
                R.styleable.CameraMaskView_txy_scanline_start_color,
                context.getResources().getColor(R.color.txy_scan_line_start));
        scanMidColor = styledAttrs.getColor(
                R.styleable.CameraMaskView_txy_scanline_mid_color,
                context.getResources().getColor(R.color.txy_scan_line_mid));
        scanEndColor = styledAttrs.getColor(
                R.styleable.CameraMaskView_txy_scanline_end_color,
                context.getResources().getColor(R.color.txy_scan_line_end));
        // Duration of one scan pass in milliseconds.
        scanAnimDuration = styledAttrs.getInteger(
                R.styleable.CameraMaskView_txy_scanline_animator_time, 1500);
        // Percent values become fractions here, e.g. 40 becomes 0.4 and 80 becomes 0.8. Together
        // with a final 1 they form the three gradient stops.
        scanStartSizeRange = styledAttrs.getInteger(
                R.styleable.CameraMaskView_txy_scanline_start_color_size_range, 40) / 100f;
        scanStartToMidSizeRange = styledAttrs.getInteger(
                R.styleable.CameraMaskView_txy_scanline_start_to_mid_color_size_range, 80) / 100f;
        // Recycling is the last step; no attribute may be read from styledAttrs after this.
        styledAttrs.recycle();
    }

    /**
     * Builds every paint from the attribute fields and seeds the view size with the display size
     * until onMeasure replaces it.
     */
    public final void initPaints(Context context) {
        contextRef = new WeakReference<>(context);
        viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        viewHeight = context.getResources().getDisplayMetrics().heightPixels;
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(maskColor);
        // Overrides the alpha that came with maskColor.
        maskPaint.setAlpha(200);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAlpha(255);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(maskColor);
        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(tipColor);
        tipPaint.setTextSize(tipSize);
        // Maps the integer style: 2 gives italic, 3 bold italic and any other positive value bold,
        // on a sans-serif base.
        if (tipTextStyle > 0) {
            tipPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF,
                    tipTextStyle == 2 ? Typeface.ITALIC
                            : tipTextStyle == 3 ? Typeface.BOLD_ITALIC
                            : Typeface.BOLD));
        }
        tipPaint.setTextAlign(Paint.Align.CENTER);

        // A TextPaint is used for the bottom tip; it is centred on x like the top tip.
        bottomTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bottomTipPaint.setTextAlign(Paint.Align.CENTER);
        if (bottomTipTextStyle > 0) {
            bottomTipPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF,
                    bottomTipTextStyle == 2 ? Typeface.ITALIC
                            : bottomTipTextStyle == 3 ? Typeface.BOLD_ITALIC
                            : Typeface.BOLD));
        }
        bottomTipPaint.setTextSize(bottomTipSize);
        bottomTipPaint.setColor(bottomTipColor);
        // The scan paint exists only when the scan line is enabled; onSizeChanged and onDraw both
        // check it for null.
        if (showScanLine) {
            scanLinePaint = new Paint();
            scanLinePaint.setAntiAlias(true);
            scanLinePaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Returns the live rectangle, not a copy, so callers see later geometry changes and their own
     * edits reach the drawing.
     */
    public Rect getCenterMarkRect() {
        return centerMarkRect;
    }

    /**
     * Gives a view-pixel detect area when no camera size is known: cutWidth wide and centred
     * horizontally, with height equal to the cut-out height plus twice tipPadding plus
     * titleOffset. Each dimension is made even by moving top up or right left by one, so a height
     * of 665 becomes 666. The result is cached in detectRect.
     */
    private Rect getFallbackDetectRect() {
        if (detectRect == null) {
            Rect detectRect = new Rect(0, 0, 0, 0);
            detectRect.left = (viewWidth - cutWidth) / 2;
            detectRect.top = tipPadding + titleOffset;
            detectRect.right = detectRect.left + cutWidth;
            detectRect.bottom = detectRect.top + centerMarkRect.height() + tipPadding * 2 + titleOffset;
            // keep both dimensions even
            if (detectRect.height() % 2 == 1)
                detectRect.top--;
            if (detectRect.width() % 2 == 1)
                detectRect.right--;
            this.detectRect = detectRect;
        }
        return detectRect;
    }

    /**
     * Gives a full-width view-pixel band starting tipPadding above the cut-out top (or above
     * maskMargin when positionFlag is 1), shifted down by titleOffset, with height equal to the
     * cut-out height plus four times tipPadding. It is made even the same way and cached.
     */
    private Rect getFallbackPreViewRect() {
        if (carPreViewRect == null) {
            Rect previewRect = new Rect(0, 0, 0, 0);
            previewRect.left = 0;
            previewRect.top = maskMargin-tipPadding+titleOffset;
            if (positionFlag == 0) {
                previewRect.top = centerMarkRect.top-tipPadding+titleOffset;
            }
            previewRect.right = viewWidth;
            previewRect.bottom = previewRect.top + centerMarkRect.height() + tipPadding * 4;
            if (previewRect.height() % 2 == 1)
                previewRect.top--;
            if (previewRect.width() % 2 == 1)
                previewRect.right--;
            carPreViewRect = previewRect;
        }
        return carPreViewRect;
    }

    /**
     * Returns null when no size was set or when the weakly held Size has been collected.
     */
    private Camera.Size getCurrentSize() {
        if (currentSizeRef == null) {
            return null;
        }
        return currentSizeRef.get();
    }

    /**
     * Maps the cut-out into camera frame coordinates once and caches the result. In use type 0,
     * top and bottom come from carPreViewRect, so getPreViewRect must already have filled it. The
     * width axis maps to size.height: with viewWidth 1080 and size.height 720 the scale is 1.5, so
     * a cut-out spanning 30 to 1050 maps to left 20 and right 720 - 30 / 1.5 = 700.
     */
    public Rect getDetectRect() {
        if (detectRect == null) {
            Camera.Size size = getCurrentSize();
            Rect detectRect;
            if (size != null) {
                float detectScaleX = 1;
                float detectScaleY = 1;
                if (this.maskViewUseType == 0) {
                    detectRect = new Rect(0, 0, 0, 0);
                    detectRect.top = tipPadding;
                    detectRect.bottom = carPreViewRect.height()-tipPadding;
                    detectScaleX = (float) viewWidth / size.height;
                    detectRect.left = (int) (centerMarkRect.left / detectScaleX);
                    detectRect.right = size.height - (int) ((viewWidth - centerMarkRect.right) / detectScaleX);

                    if (detectRect.height() % 2 == 1)
                        detectRect.top--;
                    if (detectRect.width() % 2 == 1)
                        detectRect.right--;
                } else {
                    // Other use types scale each axis separately and anchor the area at tipPadding
                    // from the origin, so its width is the cut-out width scaled, not its position.
                    detectRect = new Rect(0, 0, 0, 0);
                    detectScaleX = (float) size.width / viewWidth;
                    detectScaleY = (float) size.height / viewHeight;
                    detectRect.left = (int) (tipPadding * detectScaleX);
                    detectRect.right = (int) ((centerMarkRect.width() + tipPadding) * detectScaleX);
                    detectRect.top = (int) (tipPadding * detectScaleY);
                    detectRect.bottom = (int) ((centerMarkRect.height() + tipPadding) * detectScaleY);
                    if (detectRect.height() % 2 == 1)
                        detectRect.top--;
                    if (detectRect.width() % 2 == 1)
                        detectRect.right--;
                }
                this.detectRect = detectRect;
            } else {
                // Without a camera size the view-pixel fallback is cached instead, and later calls
                // return it even after a size arrives.
                this.detectRect = getFallbackDetectRect();
            }
        }
        return detectRect;
    }

    /**
     * Maps the cut-out plus padding into preview coordinates once and caches it. In use type 0 the
     * rectangle spans the full size.height and the vertical scale is previewHeight / size.width.
     */
    public Rect getPreViewRect() {
        if (carPreViewRect == null) {
            Camera.Size size = getCurrentSize();
            Rect detectRect;
            if (size != null) {
                float detectScaleX = 1;
                float detectScaleY = 1;
                if (this.maskViewUseType == 0) {
                    // map the mask area into camera preview coordinates
                    detectRect = new Rect(0, 0, 0, 0);
                    detectRect.left = 0;
                    detectRect.right =size.height ;
                    // With previewHeight 1800 and size.width 1920 the scale is 0.9375, so a
                    // cut-out top of 638 gives offsetTop 680.5. With tipPadding 10 and titleOffset
                    // 0, top is 670. The bottom is 670 + 685 + 20 = 1375, and the odd height 705
                    // moves top to 669.
                    detectScaleY = (float) previewHeight / size.width;
                    float offsetTop=(float)maskMargin/detectScaleY;
                    if (positionFlag == 0) {
                        offsetTop= (centerMarkRect.top / detectScaleY);
                    }
                    // The cast applies to offsetTop alone, so its fraction is dropped before
                    // titleOffset and tipPadding are applied.
                    detectRect.top = (int) offsetTop+titleOffset-tipPadding;
                    detectRect.bottom = detectRect.top+(int) (centerMarkRect.height()/detectScaleY)+tipPadding*2;

                    if (detectRect.height() % 2 == 1)
                        detectRect.top--;
                    if (detectRect.width() % 2 == 1)
                        detectRect.right--;
                } else {
                    // Other use types grow the cut-out by tipPadding on every side and scale each
                    // axis by camera size over view size.
                    detectRect = new Rect(0, 0, 0, 0);
                    detectScaleX = (float) size.width / viewWidth;
                    detectScaleY = (float) size.height / viewHeight;
                    detectRect.left = (int) ((centerMarkRect.left-tipPadding) * detectScaleX);
                    detectRect.right = (int) ((centerMarkRect.right+tipPadding) * detectScaleX);
                    detectRect.top = (int) ((centerMarkRect.top-tipPadding) * detectScaleY);
                    detectRect.bottom = (int) ((centerMarkRect.bottom+tipPadding) * detectScaleY);
                    if (detectRect.height() % 2 == 1)
                        detectRect.top--;
                    if (detectRect.width() % 2 == 1)
                        detectRect.right--;
                }

                carPreViewRect = detectRect;
            } else {
                carPreViewRect = getFallbackPreViewRect();
            }
        }

        return carPreViewRect;
    }

    /**
     * Paints four mask bands (above, left of, right of and below the cut-out), then the tips, the
     * scan band, the corner brackets and finally the type-specific icon. tipRect must already
     * exist, which layout ensures by running onSizeChanged before the first draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (1 == positionFlag) {
            canvas.drawRect(0, 0, viewWidth, maskMargin, maskPaint);
            canvas.drawRect(0, maskMargin, (viewWidth - cutWidth) / 2,
                    maskMargin + cutHeight, maskPaint);
            canvas.drawRect(viewWidth - (viewWidth - cutWidth) / 2, maskMargin, viewWidth,
                    maskMargin + cutHeight, maskPaint);
            canvas.drawRect(0, maskMargin + cutHeight, viewWidth, viewHeight,
                    maskPaint);
        } else {
            // In centred mode the bands are placed from half the view height minus and plus half
            // the cut height, using integer division.
            canvas.drawRect(0, 0, viewWidth, viewHeight / 2 - cutHeight / 2,
                    maskPaint);
            canvas.drawRect(0, viewHeight / 2 - cutHeight / 2, (viewWidth - cutWidth) / 2,
                    viewHeight / 2 + cutHeight / 2, maskPaint);
            canvas.drawRect(viewWidth - (viewWidth - cutWidth) / 2, viewHeight / 2 - cutHeight / 2, viewWidth,
                    viewHeight / 2 + cutHeight / 2, maskPaint);
            canvas.drawRect(0, viewHeight / 2 + cutHeight / 2, viewWidth, viewHeight,
                    maskPaint);
        }
        if (showTip) {
            canvas.drawText(tipText, tipRect.centerX(), tipBaselineY, tipPaint);
        }
        if (showBottomTip) {
            drawBottomTipText(canvas, bottomTipText, tipRect.centerX(), bottomTipBaselineY, bottomTipPaint);
        }

        // The band itself stays inside scanRect; only the repeating gradient moves, because the
        // translated local matrix shifts its colours by scanLineOffset on each frame.
        if (showScanLine && scanRunning && scanLinePaint != null && scanRect != null) {
            scanMatrix.setTranslate(0, scanLineOffset);
            scanShader.setLocalMatrix(scanMatrix);
            scanLinePaint.setShader(scanShader);
            canvas.drawRect(scanRect, scanLinePaint);
        }

        // Eight segments form four L-shaped corner brackets set linePadding outside the cut-out.
        // Each horizontal arm reaches half the stroke width past its vertical arm so the corners
        // join squarely.
        canvas.drawLine(
                centerMarkRect.left - linePadding - lineWidth / 2.0F,
                centerMarkRect.top - linePadding,
                centerMarkRect.left + lineLength,
                centerMarkRect.top - linePadding, linePaint);
        canvas.drawLine(
                centerMarkRect.left - linePadding,
                centerMarkRect.top - linePadding,
                centerMarkRect.left - linePadding,
                centerMarkRect.top + lineLength, linePaint);
        canvas.drawLine(
                centerMarkRect.right - lineLength,
                centerMarkRect.top - linePadding,
                centerMarkRect.right + linePadding + lineWidth / 2.0F,
                centerMarkRect.top - linePadding, linePaint);
        canvas.drawLine(centerMarkRect.right + linePadding,
                centerMarkRect.top - linePadding,
                centerMarkRect.right + linePadding,
                centerMarkRect.top + lineLength, linePaint);
        canvas.drawLine(
                centerMarkRect.left - linePadding,
                centerMarkRect.bottom - lineLength,
                centerMarkRect.left - linePadding,
                centerMarkRect.bottom + linePadding + lineWidth / 2.0F, linePaint);
        canvas.drawLine(
                centerMarkRect.left - linePadding,
                centerMarkRect.bottom + linePadding,
                centerMarkRect.left + lineLength,
                centerMarkRect.bottom + linePadding, linePaint);

        canvas.drawLine(
                centerMarkRect.right - lineLength,
                centerMarkRect.bottom + linePadding,
                centerMarkRect.right + linePadding + lineWidth / 2.0F,
                centerMarkRect.bottom + linePadding, linePaint);
        canvas.drawLine(centerMarkRect.right + linePadding,
                centerMarkRect.bottom - lineLength,
                centerMarkRect.right + linePadding,
                centerMarkRect.bottom + linePadding, linePaint);

        // Types 1 and 2 honour showIdcardLogo, placing the front icon near the top right or the
        // back icon near the top left. Types 3 to 5 always draw the front icon, at a quarter of
        // the cut-out height or near the bottom left.
        switch (maskViewType) {
            case 1:
                if (showIdcardLogo) {
                    canvas.drawBitmap(frontIconBitmap, centerMarkRect.right
                                    - frontIconOffsetX
                                    - frontIconBitmap.getWidth(),
                            centerMarkRect.top + frontIconOffsetY, iconPaint);
                }

                break;
            case 2:
                if (showIdcardLogo) {
                    canvas.drawBitmap(backIconBitmap, centerMarkRect.left
                            + backIconOffsetX, centerMarkRect.top
                            + backIconOffsetY, iconPaint);
                }

                break;
            case 3:
                canvas.drawBitmap(frontIconBitmap, centerMarkRect.right
                        - frontIconBitmap.getWidth() - frontIconOffsetX,
                        centerMarkRect.top
                                + (centerMarkRect.bottom - centerMarkRect.top)
                                / 4, iconPaint);
                break;
            case 4:
                canvas.drawBitmap(frontIconBitmap, centerMarkRect.left
                                + frontIconOffsetX,
                        centerMarkRect.bottom
                                - frontIconBitmap.getHeight()
                                - frontIconOffsetX, iconPaint);
                break;
            case 5:
                canvas.drawBitmap(frontIconBitmap, centerMarkRect.left
                                + frontIconOffsetX / 2,
                        centerMarkRect.top
                                + (centerMarkRect.bottom - centerMarkRect.top)
                                / 4, iconPaint);
                break;
        }

        super.onDraw(canvas);
    }

    /**
     * Draws text centred on x, one line per newline-separated part, and draws nothing when the
     * text is empty or longer than 32 characters. The line height is ascent plus descent, plus the
     * stroke width for stroked paints, with a gap of 15% of that height. For a height of 40 the
     * lines sit at y, y + 46 and y + 92.
     */
    private void drawBottomTipText(Canvas canvas, String text, float x, float y, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text!=null&&text.length()>32){
            return;
        }
        String[] lines = text.split("\n");
        float textHeight = -paint.ascent() + paint.descent();
        Paint.Style paintStyle = paint.getStyle();
        if (paintStyle == Paint.Style.FILL_AND_STROKE || paintStyle == Paint.Style.STROKE) {
            textHeight += paint.getStrokeWidth();
        }
        float lineSpace = textHeight * 0.15f;
        for (int i = 0; i < lines.length; ++i) {
            canvas.drawText(lines[i], x, y + i * (textHeight + lineSpace), paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces the display-size defaults from initPaints with the measured size, so all later
        // geometry uses the view's own bounds.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.e("CameraMaskView", "viewWidth:" + viewWidth + " viewHeight:" + viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (contextRef.get() == null) {
            SdkCommonCache.Holder.instance.getContext();
        }

        // The second argument means a horizontal margin in use type 0 and a height percentage
        // otherwise; see updateCutSize.
        if (maskViewUseType == 0) {
            updateCutSize(sizeRatio, lineMargin);
        } else {
            updateCutSize(sizeRatio, rectHeightWeight);
        }
        // The cut-out is always centred horizontally; positionFlag 1 pins its top at maskMargin,
        // and other values centre it vertically.
        if (1 == positionFlag) {
            centerMarkRect.left = (viewWidth - cutWidth) / 2;
            centerMarkRect.top = maskMargin;
            centerMarkRect.right = centerMarkRect.left + cutWidth;
            centerMarkRect.bottom = centerMarkRect.top + cutHeight;
        } else {
            centerMarkRect.left = (viewWidth - cutWidth) / 2;
            centerMarkRect.top = (viewHeight - cutHeight) / 2;
            centerMarkRect.right = centerMarkRect.left + cutWidth;
            centerMarkRect.bottom = centerMarkRect.top + cutHeight;
        }
        if (tipRect == null) {
            tipRect = new Rect();
        }
        tipRect.left = centerMarkRect.left;
        // The tip box is tipSize tall and ends tipMargin above the cut-out.
        tipRect.top = centerMarkRect.top - tipSize - tipMargin;
        tipRect.right = centerMarkRect.right;
        tipRect.bottom = centerMarkRect.top - tipMargin;

        // baseline that vertically centers the tip text in tipRect
        Paint.FontMetricsInt fontMetrics = tipPaint.getFontMetricsInt();
        // With top 100, bottom 142 and font metrics top -44 and bottom 12, this gives 100 + (42 -
        // 12 - 44) / 2 + 44 = 100 - 7 + 44 = 137.
        tipBaselineY = tipRect.top
                + (tipRect.bottom - tipRect.top - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top;

        Paint.FontMetricsInt bottomFontMetrics = bottomTipPaint
                .getFontMetricsInt();
        // The first bottom-tip line sits bottomTipMarginTop plus the font's bottom extent below
        // the cut-out.
        bottomTipBaselineY = centerMarkRect.bottom + bottomFontMetrics.bottom + bottomTipMarginTop;

        if (showScanLine) {
            if (scanLinePaint == null) {
                // Returning here skips only the scan setup; all geometry above is already updated.
                return;
            }
            if (scanRect == null) {
                // The scan band always has the cut-out's bounds; an existing rectangle is updated
                // in place.
                scanRect = new Rect(centerMarkRect);
            } else {
                scanRect.left = centerMarkRect.left;
                scanRect.right = centerMarkRect.right;
                scanRect.top = centerMarkRect.top;
                scanRect.bottom = centerMarkRect.top + centerMarkRect.height();
            }
            int[] scanColors = new int[]{scanStartColor, scanMidColor, scanEndColor};
            float[] scanColorRanges = new float[]{scanStartSizeRange, scanStartToMidSizeRange, 1f};
            // The vertical gradient runs from y 0 to the band's bottom in view coordinates and
            // repeats. With stops 0.4, 0.8 and 1 the start colour holds for the first 40% of that
            // length and blends to the mid colour by 80%. A new shader is built on every size
            // change.
            scanShader = new LinearGradient(0, 0, 0, scanRect.bottom, scanColors,
                    scanColorRanges, Shader.TileMode.REPEAT);
            if (scanMatrix == null) {
                scanMatrix = new Matrix();
            }
        }
    }

    /**
     * Replaces the top tip text and requests a redraw.
     */
    public void setMaskTips(String tips) {
        tipText = tips;
        invalidate();
    }

    /**
     * Only stores the colour. It takes effect the next time setColorScheme(1) runs, and no redraw
     * is requested.
     */
    public void setMaskTipsLightColor(int colorValue) {
        lineLightColor = colorValue;
    }

    /**
     * Stores the camera size weakly and, when no animator is running, starts an endless one from
     * minus the cut-out height to 0. Because the range is read now, the call belongs after layout.
     * Each frame writes scanLineOffset and redraws; an animator that is still running is kept and
     * only the size is replaced.
     */
    public void setCurrentCamera(Camera.Size size) {
        this.currentSizeRef = new WeakReference<>(size);
        if (scanAnimator == null || !scanAnimator.isRunning()) {
            scanAnimator = ValueAnimator.ofInt(-centerMarkRect.height(), 0).setDuration(scanAnimDuration);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.setRepeatMode(ValueAnimator.INFINITE);
            scanRunning = true;
            scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scanLineOffset = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            scanAnimator.start();
        }
    }

    /**
     * Stops the scan animator when the view leaves its window, so it no longer holds the view; the
     * next setCurrentCamera starts a new one.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }


    /**
     * Affects only icon types 1 and 2, from the next draw on.
     */
    public void setIsShowIdcardLogo(boolean show) {
        showIdcardLogo = show;
    }

    /**
     * 1 selects the light pair, 2 the error pair and any other value the defaults; both paints
     * change and the view redraws.
     */
    public void setColorScheme(int colorScheme) {
        int lineC;
        int tipC;
        switch (colorScheme) {
            case 1:
                lineC = lineLightColor;
                tipC = this.tipLightColor;
                break;

            case 2:
                tipC = this.tipErrorColor;
                lineC = lineErrorColor;
                break;

            case 0:
            default:
                lineC = this.lineColor;
                tipC = this.tipColor;
        }

        linePaint.setColor(lineC);
        tipPaint.setColor(tipC);
        invalidate();
    }

    /**
     * Rasterises a drawable at its intrinsic size, using RGB_565 for opaque drawables and
     * ARGB_8888 otherwise. Bitmap.createBitmap rejects a width or height of 0 or less, so the
     * drawable needs a positive intrinsic size.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Uses the supplied drawable when there is one. Otherwise it loads the default resource,
     * through context.getDrawable and rasterisation on API levels above 21, or with
     * BitmapFactory.decodeResource on older ones.
     */
    public Bitmap getIconBitmap(Context context, Drawable iconDrawable,
                                int defaultIconResId) {
        Bitmap iconBmp;
        if (iconDrawable != null) {
            iconBmp = drawableToBitmap(iconDrawable);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (null == iconDrawable) {
                    iconDrawable = context.getDrawable(defaultIconResId);
                }

                iconBmp = drawableToBitmap(iconDrawable);
            } else {
                iconBmp = BitmapFactory.decodeResource(context.getResources(),
                        defaultIconResId);
            }
        }

        return iconBmp;
    }

    /**
     * heightRatio is a height-to-width ratio. In mode 0 with viewWidth 1080 and weightHor 30: width
     * 1020, height (int) 643.5 = 643. Otherwise, with viewHeight 1920 and weight 66: height 1267,
     * width (int) (1267 / 0.6308) = 2008.
     */
    public final void updateCutSize(float heightRatio, int weightHor) {
        if (maskViewUseType == 0) {
            cutWidth = viewWidth - weightHor * 2;
            cutHeight = (int) (cutWidth * heightRatio);
        } else {
            // weightHor is an integer percent here, converted to a fraction before it scales
            // viewHeight.
            cutHeight = (int) (viewHeight * ((float) weightHor / 100));
            cutWidth = (int) (cutHeight / heightRatio);
        }
    }

    /**
     * The result is truncated: at density 2.75, 5dp gives 13.75 and returns 13.
     */
    public final int dpToPx(Context context, float dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, context.getResources().getDisplayMetrics());
    }

    /**
     * Applies fixed geometry for a card type, then rebuilds the cut-out, tip box and tip baseline
     * as onSizeChanged does. Unlike onSizeChanged, it does not touch bottomTipBaselineY or
     * scanRect. Unknown types keep the current values and only log when debug output is on.
     */
    public void setOcrCardType(Context ctx, int cardType) {
        switch (cardType) {
            case 1:
                rectHeightWeight = 66;
                sizeRatio = 0.63084114F;
                // lineLength is assigned as a raw pixel count here, whereas the attribute default
                // was given in dp.
                lineLength = 15;
                break;
            case 2:
                lineMargin = 30;
                rectHeightWeight = 38;
                sizeRatio = 0.36363637F;
                // The margin is scaled from its current value, so repeated calls compound: 100
                // becomes 180, then 324.
                maskMargin = (int) (maskMargin * 1.8);
                break;
            case 3:
                rectHeightWeight = 28;
                lineMargin = 10;
                sizeRatio = 0.25641027F;
                maskMargin = (int) (maskMargin * 2.1);
                break;
            case 4:
            case 5:
                rectHeightWeight = 66;
                lineLength = 30;
                sizeRatio = 0.6818182F;
                break;
            default:
                if (DebugConfig.Holder.instance.open) {
                    AiLog.error("CameraMaskView", "updateOcrCardType is default");
                }
                break;
        }

        if (maskViewUseType == 0) {
            updateCutSize(sizeRatio, lineMargin);
        } else {
            updateCutSize(sizeRatio, rectHeightWeight);
        }

        if (1 == positionFlag) {
            centerMarkRect.left = (viewWidth - cutWidth) / 2;
            centerMarkRect.top = maskMargin;
            centerMarkRect.right = centerMarkRect.left + cutWidth;
            centerMarkRect.bottom = centerMarkRect.top + cutHeight;
        } else {
            centerMarkRect.left = (viewWidth - cutWidth) / 2;
            centerMarkRect.top = (viewHeight - cutHeight) / 2;
            centerMarkRect.right = centerMarkRect.left + cutWidth;
            centerMarkRect.bottom = centerMarkRect.top + cutHeight;
        }

        // A new tipRect object replaces the old one here, while onSizeChanged updates it in place.
        tipRect =
                new Rect(
                        centerMarkRect.left,
                        centerMarkRect.top - tipSize - tipMargin,
                        centerMarkRect.right,
                        centerMarkRect.top - tipMargin);

        Paint.FontMetricsInt fontMetrics = tipPaint.getFontMetricsInt();
        tipBaselineY = tipRect.top
                + (tipRect.bottom - tipRect.top - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top;

        invalidate();
    }

    /**
     * Records the preview height (view height minus title height) and rescales tipPadding and
     * titleOffset into preview pixels. Without a camera size, previewHeight is just the view
     * height and nothing else changes. With viewHeight 1920, titleSize 120 and size.width 1920,
     * the scale is 1800 / 1920 = 0.9375, so a tipPadding of 27 becomes 28 and titleOffset becomes
     * (int) 42.67 = 42.
     */
    public void setTitleSize(int titleSize) {
        Camera.Size size = getCurrentSize();
        previewHeight = viewHeight;
        if (size == null) {
            return;
        }
        int previewWidth=size.width;
        titleOffset = 0;
        previewHeight = viewHeight - titleSize;
        if (previewWidth == -1 || previewWidth == 0) {
            return;
        }
        // scale the padding and title offset from view pixels to preview pixels
        float detectScaleX = (float) previewHeight / previewWidth;
        // tipPadding is divided in place, so each further call rescales the already rescaled
        // value.
        tipPadding = (int) (tipPadding/detectScaleX);
        titleOffset =(int) (titleSize/detectScaleX/3);

    }

    public void setMaskState(int maskState) {
    }

    /**
     * No redraw is requested; the new icon type appears on the next draw.
     */
    public void setMaskViewType(int maskViewType) {
        this.maskViewType = maskViewType;
    }
}
