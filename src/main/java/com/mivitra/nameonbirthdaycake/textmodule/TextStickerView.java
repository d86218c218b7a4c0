/*
 * Draws a text sticker from a shared TextStickerInfo, adding the text's look and curve to
 * MovableStickerView's box, tilt and touch handling. setTextInfo must run before the view draws or
 * any text setter is called, because they all read or write info. On each draw the text is sized
 * to fill the box minus the bend, then laid on a quadratic path whose middle is raised or lowered
 * by the curve.
 */
package com.mivitra.nameonbirthdaycake.textmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.mivitra.nameonbirthdaycake.AppHelper;

import sticker.MovableStickerView;
import sticker.StickerView;

/**
 * A text sticker on the canvas: its text sized to fit the box, in its font, colour, alpha, shadow
 * and background, with 3D tilt and curve.
 */
public class TextStickerView extends MovableStickerView {
    /**
     * The sticker listener plus the call made by the edit handle.
     */
    public interface TextStickerViewListener extends StickerView.StickerViewListener {
        void editSelectedText();
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private final Path path = new Path();
    private TextStickerInfo info;
    /**
     * curve is the signed bend used when drawing; curveProg is the bar value it came from.
     */
    private int curve, curveProg;

    public TextStickerView(Context context) {
        // true gives this sticker the green edit handle.
        super(context, true);
    }

    /**
     * Takes the box, text, look and bar values from info. The callers always pass false for the
     * flag, which is not used.
     */
    public void setTextInfo(TextStickerInfo info, boolean flag) {
        this.info = info;
        // Placing from the stored values puts a restored sticker back where it was left.
        place(info.getXPos(), info.getYPos(), info.getWidth(), info.getHeight(), info.getRotation());
        setTextFont(info.getFontName());
        // The stored bar values become degrees: 45 minus the x and y bars and 180 minus the z bar,
        // so the defaults of 45, 45 and 180 give no tilt.
        int curveRotateProg = info.getCurveRotateProg();
        // A stored curve of 0 (new text) or 250 draws straight.
        applyRotation(45 - info.getXRotateProg(), 45 - info.getYRotateProg(), 180 - info.getZRotateProg(),
                info.getXRotateProg(), info.getYRotateProg(), info.getZRotateProg(),
                curveRotateProg == 0 ? 0 : 250 - curveRotateProg, curveRotateProg);
    }

    /**
     * The info with the text's current position, size and rotation.
     */
    public TextStickerInfo getTextInfo() {
        // Writes the live position, size and rotation into the shared info and returns that same
        // instance. The tilt and curve bars are read through their own getters.
        info.setXPos(getX());
        info.setYPos(getY());
        info.setWidth(getLayoutParams().width);
        info.setHeight(getLayoutParams().height);
        info.setRotation(getRotation());
        return info;
    }

    public void setTextStickerViewListener(TextStickerViewListener listener) {
        // Kept in the base class field, so the base's touch code and onEditHandle use the same
        // listener.
        this.listener = listener;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    /**
     * While dragged, the centre stays within this size.
     */
    public void setContainerSize(int width, int height) {
        // A size of 0 makes keepIn in the base class use the parent's size instead.
        containerWidth = width;
        containerHeight = height;
    }

    /**
     * An empty name means the default typeface.
     */
    public void setTextFont(String fontName) {
        info.setFontName(fontName);
        textPaint.setTypeface(TextUtils.isEmpty(fontName) ? Typeface.DEFAULT : AppHelper.getTypeface(getContext(), fontName));
        invalidate();
    }

    public void setTextColor(int textColor) {
        info.setTextColor(textColor);
        invalidate();
    }

    /**
     * 0 is transparent, 100 opaque.
     */
    public void setTextAlpha(int textAlpha) {
        info.setTextAlpha(textAlpha);
        invalidate();
    }

    public void applyRotation(int xDeg, int yDeg, int zDeg, int xProg, int yProg, int zProg, int curve, int curveProg) {
        // The tilt goes to the base class; the curve is kept here because only text bends.
        applyRotation(xDeg, yDeg, zDeg, xProg, yProg, zProg);
        applyCurve(curve, curveProg);
    }

    /**
     * Bends the baseline: up in the middle for a positive curve, down for a negative one, more as
     * it nears 250. curveProg is kept for getCurveRotateProg.
     */
    public void applyCurve(int curve, int curveProg) {
        this.curve = curve;
        // Kept only to be read back; drawing uses curve.
        this.curveProg = curveProg;
        invalidate();
    }

    public int getCurveRotateProg() {
        return curveProg;
    }

    /**
     * The cast requires the listener to be a TextStickerViewListener, as set through
     * setTextStickerViewListener.
     */
    @Override
    protected void onEditHandle() {
        ((TextStickerViewListener) listener).editSelectedText();
    }

    @Override
    protected void drawContent(Canvas canvas, RectF box) {
        bgPaint.setColor(info.getBgColor());
        // Scales the colour's own alpha by bgAlpha; for example, alpha 200 with bgAlpha 128 gives
        // 200 * 128 / 255 = 100.
        bgPaint.setAlpha(Color.alpha(info.getBgColor()) * info.getBgAlpha() / 255);
        canvas.drawRect(box, bgPaint);
        String text = info.getText();
        // The bend height: a curve of 250 gives half the box height, and a negative curve gives a
        // negative sag.
        float sag = curve / 250f * box.height() / 2;
        // Measured at size 100, then sized so the text fits the box beside the bend.
        textPaint.setTextSize(100);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The smaller of the width fit and the height fit wins. For example, text 400 px wide at
        // size 100 in a 200 px wide box gets size 50 if the height allows it. The Math.max(1, ...)
        // keeps empty text from dividing by zero.
        textPaint.setTextSize(100 * Math.min(box.width() / Math.max(1, textPaint.measureText(text)),
                (box.height() - Math.abs(sag)) / Math.max(1, metrics.descent - metrics.ascent)));
        textPaint.setColor(info.getTextColor());
        // Converts the 0 to 100 percentage to 0 to 255; 100 gives 255.
        textPaint.setAlpha(info.getTextAlpha() * 255 / 100);
        textPaint.setShadowLayer(info.getShadowProg(), 0, 0, info.getShadowColor());
        // Read again at the final size, because ascent and descent scale with the text size.
        metrics = textPaint.getFontMetrics();
        // Centres the glyphs vertically, then lowers the baseline by half the sag so the arc, with
        // its middle sag above the ends, stays centred in the box.
        float base = box.centerY() - (metrics.ascent + metrics.descent) / 2 + sag / 2;
        path.reset();
        path.moveTo(box.left, base);
        // With the control point 2 sag above the ends, the curve peaks sag above them, because a
        // quadratic's midpoint lies halfway from the ends' midpoint to the control point.
        path.quadTo(box.centerX(), base - 2 * sag, box.right, base);
        float length = new PathMeasure(path, false).getLength();
        // The start offset is half the spare length, which centres the text along the arc.
        canvas.drawTextOnPath(text, path, (length - textPaint.measureText(text)) / 2, 0, textPaint);
    }
}
