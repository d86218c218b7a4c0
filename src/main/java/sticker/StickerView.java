/*
 * Draws a picture sticker that the user can move and restyle. setComponentInfo must run first: it
 * stores the StickerInfo and builds the drawable that every setter and drawContent use. Each
 * setter changes the drawable or the box, records the value, and calls invalidate. drawContent
 * then paints the drawable stretched over the box the superclass passes in. Hue and colour share
 * the drawable's one colour filter, so whichever is set last wins.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * An image sticker on the canvas: a drawable or a photo bitmap filling its box, with alpha, hue,
 * tint colour, scale and 3D tilt.
 */
public class StickerView extends MovableStickerView {
    /**
     * Told when a sticker is touched and let go, and after one is deleted.
     */
    public interface StickerViewListener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void hideStickerPanels();
    }

    /**
     * Holds the current alpha, scale and rotation values; the setters write into this same object,
     * so the caller's StickerInfo stays current.
     */
    private StickerInfo info;
    private Drawable drawable;
    /**
     * Kept only here, not in info, so a new StickerView starts at 0 whatever hue an earlier one
     * had.
     */
    private int hueProg;

    public StickerView(Context context) {
        super(context, false);
    }

    /**
     * The bitmap, when there is one, is drawn instead of the resource.
     */
    public void setComponentInfo(StickerInfo info) {
        this.info = info;
        place(info.getXPos(), info.getYPos(), info.getWidth(), info.getHeight(), info.getRotation());
        // mutate gives this view its own drawable state, so the alpha and colour filter set later
        // do not change other drawables loaded from the same resource.
        drawable = (info.getBitmap() != null ? new BitmapDrawable(getResources(), info.getBitmap())
                : getContext().getDrawable(info.getResId())).mutate();
        setAlphaProg(info.getAlphaProg());
        // For the neutral progress values 45, 45 and 180, the first three arguments are 0, 0 and
        // 0.
        applyRotation(45 - info.getXRotateProg(), 45 - info.getYRotateProg(), 180 - info.getZRotateProg(),
                info.getXRotateProg(), info.getYRotateProg(), info.getZRotateProg());
    }

    public void setStickerViewListener(StickerViewListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    /**
     * 0 is transparent, 100 opaque.
     */
    public void setAlphaProg(int alphaProg) {
        info.setAlphaProg(alphaProg);
        // Maps 0..100 to 0..255 with integer division; for example, 50 gives 127.
        drawable.setAlpha(alphaProg * 255 / 100);
        invalidate();
    }

    public int getAlphaProg() {
        return info.getAlphaProg();
    }

    /**
     * Turns the hue by hueProg degrees. This replaces a colour set with setColor.
     */
    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        double angle = Math.toRadians(hueProg);
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        // Colour matrix that rotates hue about the grey axis; at 0 degrees (c = 1, s = 0) it is
        // the identity, so the sticker looks unchanged.
        drawable.setColorFilter(new ColorMatrixColorFilter(new float[]{
                .213f + .787f * c - .213f * s, .715f - .715f * c - .715f * s, .072f - .072f * c + .928f * s, 0, 0,
                .213f - .213f * c + .143f * s, .715f + .285f * c + .140f * s, .072f - .072f * c - .283f * s, 0, 0,
                .213f - .213f * c - .787f * s, .715f - .715f * c + .715f * s, .072f + .928f * c + .072f * s, 0, 0,
                0, 0, 0, 1, 0}));
        invalidate();
    }

    public int getHueProg() {
        return hueProg;
    }

    /**
     * Paints the sticker's shape in color. This replaces a hue set with setHueProg.
     */
    public void setColor(int color) {
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    public String getColorType() {
        return info.getColorType();
    }

    /**
     * Scales the box about its centre; 10 is the size it had at 10, which is the size it was added
     * at.
     */
    public void setScaleViewProg(int scaleProg) {
        // The factor is relative to the last stored scale, so the box grows step by step; for
        // example, 10 to 15 turns a 200 px width into 300 px.
        float factor = scaleProg / (float) info.getScaleProg();
        resizeBox(Math.round(getLayoutParams().width * factor), Math.round(getLayoutParams().height * factor));
        // Stored after the resize, so the next call measures its factor from this scale.
        info.setScaleProg(scaleProg);
    }

    public int getScaleProg() {
        return info.getScaleProg();
    }

    @Override
    protected void drawContent(Canvas canvas, RectF box) {
        // The box is truncated to whole pixels before the drawable is stretched to fill it.
        drawable.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
        drawable.draw(canvas);
    }
}
