package com.lanvolix.fmgrural.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanvolix.fmgrural.R;

import java.util.ArrayList;

/**
 * Custom chart view that draws a line chart
 */
public class LineChartView extends View {
    private int mLineColor;
    private float mLineWidth;
    private Paint mPaint;

    private int mLabelColor;
    private float mLabelSize;
    private Paint mTextPaint;

    // Container to store line chart items
    private ArrayList<Item> mItems;

    /**
     * Constructor.
     * 
     * Used when this view is instantiated programattically.
     * 
     * @param context
     */
    public LineChartView(Context context) {
        super(context);

        // Set the default styles.
        mLineColor = Color.GRAY;
        // When created in code, the defaults are a 2dp line and 24sp labels. The XML path falls
        // back to 18sp labels instead.
        mLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources()
                .getDisplayMetrics());
        mLabelColor = Color.GRAY;
        mLabelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getContext().getResources()
                .getDisplayMetrics());

        // Init
        init();
    }

    /**
     * Constructor.
     * 
     * Used when this view is inflated from an XML layout file.
     * 
     * @param context
     * @param attrs
     */
    public LineChartView(Context context, AttributeSet attrs) {
        // Reads colours and sizes from the layout attributes. The TypedArray is recycled right
        // after use.
        super(context, attrs);

        // Get custom attributes from layout XML
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineChartView, 0, 0);

        // Init
        init(a);

        // Recycle
        a.recycle();
    }

    /**
     * Constructor.
     * 
     * Called when using a custom theme.
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        // Reads attributes the same way as the two-argument constructor.
        super(context, attrs, defStyle);

        // Get custom attributes from layout XML
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineChartView, 0, 0);

        // Init
        init(a);

        // Recycle
        a.recycle();
    }

    /**
     * Add a new value for display on the line chart.
     * 
     * @param value
     *            Chart value between 0 and 1.
     * @param label
     */
    public void addItem(float value, String label) {
        // Values are meant to lie between 0 and 1. Out-of-range values are kept, but no label is
        // drawn and the line breaks around them.
        Item item = new Item();
        item.value = value;
        item.label = label;

        mItems.add(item);
        // Schedules a redraw so the new item appears.
        invalidate();
    }

    /**
     * Basic initialization that does not require custom styling.
     */
    private void init() {
        // Must run after the colour and size fields are set, because the paints copy them here.
        mItems = new ArrayList<LineChartView.Item>();

        // Initialize the chart paint
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        // Initialize the labels paint
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mLabelColor);
        mTextPaint.setTextSize(mLabelSize);

        // Add dummy data for preview in the view builder
        if (isInEditMode()) {
            // Sample data shown only in the layout editor preview.
            addItem(0.7f, "A");
            addItem(0.4f, "B");
            addItem(0.6f, "C");
            addItem(0.3f, "D");
            addItem(0.8f, "E");
            addItem(0f, "F");
            addItem(0.7f, "G");
            addItem(0.4f, "H");
            addItem(0.6f, "I");
            addItem(0.3f, "J");
            addItem(0f, "K");
            addItem(0.9f, "L");
        }
    }

    /**
     * Complete initialization using custom attributes.
     * 
     * @param a
     */
    private void init(TypedArray a) {
        // Get styles from custom attributes
        mLineColor = a.getColor(R.styleable.LineChartView_lineColor, Color.GRAY);

        mLineWidth = a.getDimension(R.styleable.LineChartView_lineWidth, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics()));

        mLabelColor = a.getColor(R.styleable.LineChartView_labelColor, Color.GRAY);

        mLabelSize = a.getDimension(R.styleable.LineChartView_labelSize, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18, getContext().getResources().getDisplayMetrics()));

        // Complete initialization
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Return if this isn't any items to draw
        if (mItems.size() <= 0) {
            // Nothing is drawn for an empty chart, which also avoids dividing by zero items below.
            return;
        }

        // Drawable area inside the padding. Segment width uses integer division, e.g. 300px across
        // 12 items gives 25px, with leftover pixels unused.
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Calculate the width of each segment of the chart
        int segmentWidth = contentWidth / mItems.size();

        // Draw the lines

        // Set the starting point for the line chart, offet by half a segment
        // width so that the drawing starts at the halfway mark of a chart item,
        // rather than the centre
        float startX = -segmentWidth / 2 + getPaddingLeft();
        // The first point only sets the start; no line is drawn into it. Items are centred in
        // their segments, e.g. with 25px segments the first point sits 13px right of the left
        // padding.
        float startY = getPaddingTop() + contentHeight;

        // The first item never gets a line into it. An out-of-range item gets no line and also
        // breaks the line into the following item.
        boolean haveFirstPoint = false;
        for (Item i : mItems) {
            float endX = startX + segmentWidth;
            // A value of 1 maps to the top of the content area and 0 to the bottom, e.g. a height
            // of 200 and a value of 0.7 give paddingTop + 60.
            float endY = getPaddingTop() + contentHeight * (1f - i.value);

            if (!haveFirstPoint) {
                haveFirstPoint = i.value >= 0f && i.value <= 1f;
            } else {
                // Only draw the line if the value is valid
                if (i.value >= 0f && i.value <= 1f) {
                    canvas.drawLine(startX, startY, endX, endY, mPaint);
                } else {
                    // Set back to false so that we inhibit any lines to this
                    // non-visible value and the next visible one
                    haveFirstPoint = false;
                }
            }

            // Skipped items still move the start point, so the spacing stays even.
            startX = endX;
            startY = endY;
        }

        // Draw the labels

        // Set the starting point for the line chart text labels, offset by half
        // the segment wdith
        startX = -segmentWidth / 2 + getPaddingLeft();

        // Offset the text drawing so that it is vertically centered on the
        // location where we draw it
        float textVerticalOffset = ((mTextPaint.descent() + mTextPaint.ascent()) / 2);
        for (Item i : mItems) {
            // Labels use the same x positions as the chart points.
            startX += segmentWidth;

            // Only draw the label if the value is valid
            if (i.value >= 0f && i.value <= 1f) {
                startY = getPaddingTop() + contentHeight * (1f - i.value);
                // Ascent is negative, so subtracting the averaged offset moves the baseline down
                // and centres the text on the point.
                canvas.drawText(i.label, startX, startY - textVerticalOffset, mTextPaint);
            }
        }
    }

    /**
     * Clear this chart.
     */
    public void clear() {
        // Removes all items and redraws an empty chart.
        mItems.clear();
        invalidate();
    }

    /**
     * Line chart item that contains data for display.
     */
    private class Item {
        /**
         * Label is drawn at the point; value is the 0 to 1 height.
         */
        String label;
        float value;
    };
}
