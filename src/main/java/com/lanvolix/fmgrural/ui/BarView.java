/*
 * Draws one filled rectangle inside the padding whose height follows mValue, and redraws whenever
 * the value or the colour changes.
 */
package com.lanvolix.fmgrural.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A single bar filling the given share (0 to 1) of its height from the bottom. A negative value
 * draws nothing.
 */
public class BarView extends View {

    /**
     * Paint draws black until setColor is called.
     */
    private final Paint mPaint = new Paint();
    private float mValue;

    public BarView(Context context) {
        super(context);
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A value of zero also draws nothing, not only negative values.
        if (mValue > 0f) {
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            // Values above 1 are clamped to a full bar. For example, with a height of 100, padding
            // of 10 at top and bottom and a value of 0.5, the inner height is 80 and the bar runs
            // from y 50 to y 90.
            float top = getHeight() - getPaddingBottom() - height * Math.min(mValue, 1f);
            canvas.drawRect(getPaddingLeft(), top, getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), mPaint);
        }
    }
}
