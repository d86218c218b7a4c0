// Stand-in for the Android Image Cropper library: shows a picture scaled into the view with a
// crop window over it. Dragging moves the window's nearest corner.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /** The smallest window side, in picture pixels. */
    private static final int MIN_SIZE = 4;
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    /** The crop window in picture pixels. */
    private final RectF window = new RectF();
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean touching;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    /** The window starts as the whole picture. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The library instead insets its first window from the picture's edges by a padding ratio,
        // a tenth by default.
        window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public Bitmap getCroppedImage() {
        int left = Math.round(window.left);
        int top = Math.round(window.top);
        return Bitmap.createBitmap(bitmap, left, top, Math.round(window.right) - left,
                Math.round(window.bottom) - top);
    }

    /** The picture is scaled to fit the view and centred in it. */
    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        canvas.save();
        canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Only a white outline is drawn here; the library also darkens the picture outside the
        // window and draws corner handles.
        canvas.drawRect(window, paint);
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && touching) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        int action = event.getActionMasked();
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (touching) {
            // The touch point in picture pixels. The nearest corner is the nearest of each pair
            // of edges.
            float scale = scale();
            float x = (event.getX() - (getWidth() - bitmap.getWidth() * scale) / 2) / scale;
            float y = (event.getY() - (getHeight() - bitmap.getHeight() * scale) / 2) / scale;
            // Every drag here resizes from the nearest corner; the library also drags single edges
            // and moves the whole window when a touch starts inside it.
            if (Math.abs(x - window.left) < Math.abs(x - window.right)) {
                window.left = Math.max(0, Math.min(x, window.right - MIN_SIZE));
            } else {
                window.right = Math.min(bitmap.getWidth(), Math.max(x, window.left + MIN_SIZE));
            }
            if (Math.abs(y - window.top) < Math.abs(y - window.bottom)) {
                window.top = Math.max(0, Math.min(y, window.bottom - MIN_SIZE));
            } else {
                window.bottom = Math.min(bitmap.getHeight(), Math.max(y, window.top + MIN_SIZE));
            }
        }
        invalidate();
        return true;
    }
}
