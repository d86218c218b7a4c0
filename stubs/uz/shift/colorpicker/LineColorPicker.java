// Stand-in for the LineColorPicker library: a row of equal colour stripes, left to right, with
// the selected one marked. Touching a stripe selects its colour; lifting the finger reports it.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private final Paint paint = new Paint();
    private int[] colors = new int[0];
    private int selectedColor;
    private OnColorChangedListener onColorChangedListener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        onColorChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stripeWidth = getWidth() / (float) colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(i * stripeWidth, 0, (i + 1) * stripeWidth, getHeight(), paint);
            if (colors[i] == selectedColor) {
                // The selected stripe gets a black and white frame, visible on any colour.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.BLACK);
                canvas.drawRect(i * stripeWidth + 2, 2, (i + 1) * stripeWidth - 2, getHeight() - 2, paint);
                paint.setColor(Color.WHITE);
                canvas.drawRect(i * stripeWidth + 6, 6, (i + 1) * stripeWidth - 6, getHeight() - 6, paint);
            }
        }
    }

    /**
     * Stripe i covers x from i * width / n up to (i + 1) * width / n, at any height.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0) {
            return false;
        }
        int index = (int) (event.getX() * colors.length / getWidth());
        setSelectedColor(colors[Math.max(0, Math.min(colors.length - 1, index))]);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(selectedColor);
        }
        return true;
    }
}
