/*
 * Base view for stickers. It lays out its box from position, size and rotation, draws the subclass
 * content through a Camera tilt, and draws the border and handles untilted on top. Touches form a
 * small state machine: ACTION_DOWN picks delete, edit, resize or drag from where it lands,
 * ACTION_MOVE applies the change relative to values saved at down, and ACTION_UP reports the end.
 * The listener must be set before the first touch, because the down handling calls it.
 */
package sticker;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * What the text and image stickers share: the box, the 3D tilt, the border with its handles, and
 * the touches that select, drag, resize/rotate, delete or edit a sticker.
 */
public abstract class MovableStickerView extends View {
    /**
     * Values of mode; 0 means no gesture is under way.
     */
    private static final int DRAG = 1;
    private static final int RESIZE = 2;
    protected StickerView.StickerViewListener listener;
    protected boolean borderVisible;
    // The area the centre is kept in while dragging. 0 means the parent's size.
    protected int containerWidth, containerHeight;
    /**
     * Whether the green top-right handle is drawn and answers touches.
     */
    private final boolean hasEditHandle;
    /**
     * The handle radius, 12 dp in pixels. It also insets the box and sets the border width: at
     * density 3 it is 36 px, and the border is 6 px.
     */
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();
    private final RectF box = new RectF();
    /**
     * The degrees start at 0, and the bars start at the values that TextStickerView maps to 0
     * degrees.
     */
    private int xDeg, yDeg, zDeg, xProg = 45, yProg = 45, zProg = 180;
    private int mode;
    /**
     * A snapshot taken at ACTION_DOWN. Each move is computed from it rather than from the previous
     * event, so rounding does not build up.
     */
    private float downX, downY, startX, startY, startW, startH, startRotation, fromX, fromY;

    protected MovableStickerView(Context context, boolean hasEditHandle) {
        super(context);
        this.hasEditHandle = hasEditHandle;
        radius = 12 * getResources().getDisplayMetrics().density;
    }

    /**
     * Draws the sticker itself inside box, the area within the border.
     */
    protected abstract void drawContent(Canvas canvas, RectF box);

    protected void onEditHandle() {
    }

    protected void place(float x, float y, int width, int height, float rotation) {
        // Width and height live in the layout params, which the touch code and getTextInfo read as
        // the box size.
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        setX(x);
        setY(y);
        setRotation(rotation);
    }

    /**
     * Gives the box a new size about the same centre.
     */
    protected void resizeBox(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Shifting by half the size change keeps the centre fixed; for example, going from 200 to
        // 300 wide moves x by -50.
        setX(getX() + (params.width - width) / 2f);
        setY(getY() + (params.height - height) / 2f);
        params.width = width;
        params.height = height;
        // Setting the params again requests a layout at the new size.
        setLayoutParams(params);
    }

    /**
     * Tilts the drawing by the angles in degrees. The bar values are kept for the getters.
     */
    public void applyRotation(int xDeg, int yDeg, int zDeg, int xProg, int yProg, int zProg) {
        this.xDeg = xDeg;
        this.yDeg = yDeg;
        this.zDeg = zDeg;
        this.xProg = xProg;
        this.yProg = yProg;
        this.zProg = zProg;
        invalidate();
    }

    public int getXRotateProg() {
        return xProg;
    }

    public int getYRotateProg() {
        return yProg;
    }

    public int getZRotateProg() {
        return zProg;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Inset by radius so handles centred on the box corners fit inside the view.
        box.set(radius, radius, w - radius, h - radius);
        canvas.save();
        camera.save();
        camera.rotateX(xDeg);
        camera.rotateY(yDeg);
        camera.rotateZ(zDeg);
        // Camera rotates about the origin, which is the view's top left, so the matrix is wrapped
        // in translations to turn it about the centre.
        camera.getMatrix(matrix);
        // Undoing the rotations here makes the next draw start from none.
        camera.restore();
        matrix.preTranslate(-w / 2, -h / 2);
        matrix.postTranslate(w / 2, h / 2);
        canvas.concat(matrix);
        drawContent(canvas, box);
        // The border is drawn after restore, so it stays flat while the content tilts.
        canvas.restore();
        if (borderVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 6);
            paint.setColor(Color.GRAY);
            canvas.drawRect(box, paint);
            paint.setStyle(Paint.Style.FILL);
            drawHandle(canvas, radius, radius, Color.RED);
            drawHandle(canvas, w - radius, h - radius, Color.BLUE);
            if (hasEditHandle) {
                drawHandle(canvas, w - radius, radius, Color.GREEN);
            }
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * Handles answer only while the border shows: red top-left deletes, green top-right edits,
     * blue bottom-right resizes and rotates. Anywhere else selects and drags.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Deleting removes the view from its parent at once; the listener then hides the
                // panels.
                if (borderVisible && onHandle(x, y, radius, radius)) {
                    ((ViewGroup) getParent()).removeView(this);
                    listener.hideStickerPanels();
                    return true;
                }
                if (borderVisible && hasEditHandle && onHandle(x, y, getWidth() - radius, radius)) {
                    // The editor edits the last child, so this view goes last first.
                    bringToFront();
                    onEditHandle();
                    return true;
                }
                // Resizing needs the border to be showing already, so the first touch on an
                // unselected sticker always drags.
                mode = borderVisible && onHandle(x, y, getWidth() - radius, getHeight() - radius) ? RESIZE : DRAG;
                listener.onTouchDown(this);
                bringToFront();
                setBorderVisibility(true);
                // Raw screen coordinates are used because the view moves and turns under the
                // finger, which makes its local coordinates shift.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                startW = getLayoutParams().width;
                startH = getLayoutParams().height;
                startRotation = getRotation();
                // The touch point seen from the centre, turned by the view's rotation.
                double angle = Math.toRadians(startRotation);
                // The offset from the centre in the view's own unrotated pixels.
                float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
                // Rotates the offset by the view's angle into screen axes, where raw moves are
                // measured. For example, at 90 degrees a touch 10 px right of centre gives (0,
                // 10), straight below.
                fromX = (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
                fromY = (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger's travel since down, in screen pixels.
                float moveX = event.getRawX() - downX, moveY = event.getRawY() - downY;
                if (mode == DRAG) {
                    View parent = (View) getParent();
                    // The centre is clamped to between 0 and the container size, so up to half the
                    // sticker can leave the area. For example, width 200 in a 1080 container lets
                    // x range from -100 to 980.
                    setX(keepIn(startX + moveX + startW / 2, containerWidth > 0 ? containerWidth : parent.getWidth()) - startW / 2);
                    setY(keepIn(startY + moveY + startH / 2, containerHeight > 0 ? containerHeight : parent.getHeight()) - startH / 2);
                } else if (mode == RESIZE) {
                    // The vector from the centre to the finger now; this holds because resizing
                    // keeps the centre fixed.
                    float toX = fromX + moveX, toY = fromY + moveY;
                    // The box keeps room for its handles.
                    float scale = Math.max((float) (Math.hypot(toX, toY) / Math.hypot(fromX, fromY)), 4 * radius / Math.min(startW, startH));
                    // The angle between the start vector and the current vector is added to the
                    // rotation from down.
                    setRotation(startRotation + (float) Math.toDegrees(Math.atan2(toY, toX) - Math.atan2(fromY, fromX)));
                    resizeBox(Math.round(startW * scale), Math.round(startH * scale));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a drag or resize is reported, because delete and edit return without
                // setting mode.
                if (mode != 0) {
                    listener.onTouchUp(this);
                }
                mode = 0;
                return true;
        }
        // Every other action is consumed as well.
        return true;
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        // A square test with sides of 2 radius, so the corners of that square also count as hits.
        return Math.abs(x - handleX) <= radius && Math.abs(y - handleY) <= radius;
    }

    private static float keepIn(float value, int max) {
        // A max of 0 means the size is unknown, so the value passes through unclamped.
        return max > 0 ? Math.max(0, Math.min(max, value)) : value;
    }
}
