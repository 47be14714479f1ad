package com.lanvolix.fmgrural.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.ForecastIcon;
import com.lanvolix.fmgrural.dto.home.Forecast;

/**
 * Region Forecast widget
 */
public class LocationForecastView extends ImageButton {

    // amount of spacing between min/max boxes
    private static final int GAP_BETWEEN_TEMP_BOX = 1;
    // ratio of min/max box height to icon height
    private static final float TEMP_BOX_HEIGHT_RATIO_TO_ICON = 0.3f;
    // ratio of min/max box width to icon width
    private static final float TEMP_BOX_WIDTH_RATIO_TO_ICON = 0.45f;

    /**
     * Null means no forecast is set; both temperature boxes then show N/A.
     */
    private Forecast forecast;
    private String locationName; // location name to be shown together with the widget (eg. Auckland)
    /**
     * Starts as a transparent placeholder until setForecast is called. All measuring and box sizes
     * derive from its intrinsic size.
     */
    private Icon icon;
    private float textSize;

    /** Create a new region forecast widget */
    public LocationForecastView(Context context) {
        super(context);
        forecast = null;
        locationName = "";
        // init must run in every constructor, because measuring and drawing read icon.
        init();
    }

    /**
     * Create a new region forecast widget.
     * {@see android.widget.ImageButton#ImageButton(android.content.Context, android.util.AttributeSet)}
     */
    public LocationForecastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        forecast = null;
        locationName = "";
        init();
    }

    /**
     * Create a new region forecast widget.
     * {@see android.widget.ImageButton#ImageButton(android.content.Context, android.util.AttributeSet, int)}
     */
    public LocationForecastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        forecast = null;
        locationName = "";
        init();
    }

    /** Get initial (default) temperature box width and height */
    private Rect getTempBoxRect() {
        // Box size follows the current icon. For example, an icon reporting 100x80 gives 45x24
        // boxes.
        final float widgetWidth = icon.getWidth() * TEMP_BOX_WIDTH_RATIO_TO_ICON;
        final float widgetHeight = icon.getHeight() * TEMP_BOX_HEIGHT_RATIO_TO_ICON;
        return new Rect(0, 0, (int) widgetWidth, (int) widgetHeight);
    }

    /** Initialises values */
    private void init() {
        icon = new Icon(getResources().getDrawable(R.drawable.transparent));
        Resources r = getResources();
        // 8sp converted to pixels, so it follows the user's font scale. At scaledDensity 2.0 this
        // is 16 px.
        textSize = 8 * r.getDisplayMetrics().scaledDensity;
    }

    /** Method for measuring the view's desired height */
    private int measureHeight(int specHeight) {
        int specMode = MeasureSpec.getMode(specHeight);
        int specSize = MeasureSpec.getSize(specHeight);

        int result = 0;
        if (specMode == MeasureSpec.EXACTLY) {
            // we were told how big to be
            result = specSize;
        } else {
            // The desired height is one text line plus one temperature box plus vertical padding
            // plus the icon height. For example, 16 + 24 + 0 + 80 = 120 px.
            final Rect rectTemp = getTempBoxRect();
            // measure the padding required to show min/max boxes and the label below the icon
            int pixelsRemainingAfterIconDrawn =
                    (int) textSize + rectTemp.height() + getPaddingTop() + getPaddingBottom();
            // measure the required padding for the icon
            pixelsRemainingAfterIconDrawn += icon.getHeight();
            result = pixelsRemainingAfterIconDrawn;
            // UNSPECIFIED keeps the full desired size; AT_MOST caps it.
            if (specMode == MeasureSpec.AT_MOST) {
                // respect at most requirement
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /** Method for measuring the view's desired width */
    private int measureWidth(int specWidth) {
        int specMode = MeasureSpec.getMode(specWidth);
        int specSize = MeasureSpec.getSize(specWidth);

        int result = 0;
        if (specMode == MeasureSpec.EXACTLY) {
            // we were told how big to be
            result = specSize;
        } else {
            // we have some padding to draw as a part of icon
            int pixelsRemainingAfterIconDrawn = getPaddingLeft() + getPaddingRight();
            // measure the required padding for the icon
            pixelsRemainingAfterIconDrawn += icon.getWidth();
            // The desired width is horizontal padding plus the icon width, which already includes
            // the 20 px of icon margins.
            result = pixelsRemainingAfterIconDrawn;
            if (specMode == MeasureSpec.AT_MOST) {
                // respect at most requirement
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /* ImageButton */

    @Override
    protected void onDraw(Canvas canvas) {
        // The icon is drawn first, so the boxes and labels paint over it.
        icon.draw(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);

        // Calculate the position of the max rectangle, left of the centre of the icon
        final Rect rectAfterMove = getTempBoxRect();
        final int centreOfIcon = icon.getBoundingRect().centerX();
        // The max box ends 1 px left of the icon centre and the min box starts 1 px right of it,
        // leaving a 2 px gap. For example, with centre 50 and box width 45, max spans 4..49 and
        // min spans 51..96.
        final int left = centreOfIcon - rectAfterMove.width() - GAP_BETWEEN_TEMP_BOX;
        // Both boxes sit directly under the icon, whose bottom includes the top padding.
        final int top = icon.getBottom();
        rectAfterMove.offset(left, top);
        canvas.drawRoundRect(new RectF(rectAfterMove), 3, 3, paint);

        // Draw min rectangle
        paint.setColor(Color.BLUE);

        // Calculate the position of the min rectangle, right of the centre of the icon
        final Rect minRectAfterMove = getTempBoxRect();
        final int minRectLeft = centreOfIcon + GAP_BETWEEN_TEMP_BOX;
        minRectAfterMove.offset(minRectLeft, icon.getBottom());
        canvas.drawRoundRect(new RectF(minRectAfterMove), 3, 3, paint);

        // Draw the temperature labels
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        // ascent is negative, so subtracting it moves the baseline one ascent down from the box
        // top and brings the text inside the box.
        final int yAxisTextCorrection = (int) paint.ascent();
        paint.setTextAlign(Paint.Align.CENTER);

        // Forecast box formatting
        if (forecast != null) {
            // Min goes in the right-hand blue box and max in the left-hand red box.
            canvas.drawText(forecast.getMin(), minRectAfterMove.centerX(),
                    minRectAfterMove.top - yAxisTextCorrection, paint);
            canvas.drawText(forecast.getMax(), rectAfterMove.centerX(),
                    rectAfterMove.top - yAxisTextCorrection, paint);
        } else {
            canvas.drawText("N/A", minRectAfterMove.centerX(),
                    minRectAfterMove.top - yAxisTextCorrection, paint);
            canvas.drawText("N/A", rectAfterMove.centerX(), rectAfterMove.top - yAxisTextCorrection, paint);
        }

        // Draw the location label
        paint.setColor(Color.BLACK);
        // The label baseline is one ascent below the boxes, which falls within the textSize
        // reserved in measureHeight.
        canvas.drawText(locationName, centreOfIcon, rectAfterMove.bottom - yAxisTextCorrection, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = measureHeight(heightMeasureSpec);
        final int width = measureWidth(widthMeasureSpec);

        // setting the measured values to resize the view to a certain width and height
        setMeasuredDimension(width, height);
    }

    /**
     * Set the region forecast for the current region, updates the icon
     * @param forecast
     *            The region forecast
     */
    public void setForecast(Forecast forecast) {
        this.forecast = forecast;
        ForecastIcon weatherIcon;
        if (this.forecast != null) {
            // The icon is rebuilt from the forecast word. A null forecast shows the FINE icon.
            weatherIcon = ForecastIcon.translateFromForecastWord(forecast.getForecastWord());
            icon = new Icon(getResources().getDrawable(weatherIcon.getIconResource()));
        } else {
            weatherIcon = ForecastIcon.FINE;
            icon = new Icon(getResources().getDrawable(weatherIcon.getIconResource()));
        }
        // The new icon may differ in size, so the view is measured again before it is redrawn.
        requestLayout();
        invalidate();
    }

    /**
     * Set the name of the region for label display
     * @param theName
     *            name of the region
     */
    public void setLocationName(String theName) {
        this.locationName = theName;
        invalidate();
    }

    @Override
    public String toString() {
        // Returns the location name, which is "" until setLocationName is called.
        return this.locationName;
    }

    /**
     * Wraps the drawable. Its size is reported with fixed 10 px left and right margins, and its
     * position is offset by the view's padding.
     */
    private class Icon {

        private static final int MARGIN_LEFT = 10;
        private static final int MARGIN_RIGHT = 10;
        private static final int MARGIN_TOP = 0;
        private static final int MARGIN_BOTTOM = 0;

        private Drawable drawable;

        Icon(Drawable src) {
            drawable =  src;
        }

        /**
         * Bounds are set on every draw, so padding changes are picked up.
         */
        void draw(Canvas canvas) {
            // adding support to give margin to the icon
            drawable.setBounds(getPaddingLeft() + MARGIN_LEFT,
                    getPaddingTop() + MARGIN_TOP, getPaddingLeft() + MARGIN_LEFT
                            + drawable.getIntrinsicWidth(), getPaddingTop() + MARGIN_TOP
                            + drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }

        int getBottom() {
            // This is in view coordinates: top padding plus icon height.
            return getTop() + getHeight();
        }

        Rect getBoundingRect() {
            return new Rect(getLeft(), getTop(), getRight(), getBottom());
        }

        int getHeight() {
            // Vertical margins are 0, so height is the intrinsic height.
            return MARGIN_TOP + drawable.getIntrinsicHeight() + MARGIN_BOTTOM;
        }

        int getLeft() {
            return getPaddingLeft();
        }

        int getRight() {
            return getLeft() + getWidth();
        }

        int getTop() {
            return getPaddingTop();
        }

        int getWidth() {
            // Adds 20 px of margin. For example, a drawable 80 px wide reports a width of 100.
            return drawable.getIntrinsicWidth() + MARGIN_LEFT + MARGIN_RIGHT;
        }
    }
}
