/*
 * A TextView that sets the Roboto Condensed font from assets in each of its three constructors.
 * The font therefore applies whether the view is built in code or inflated from XML.
 */
package com.lanvolix.fmgrural.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface();
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface();
    }

    public CustomFontTextView(Context context) {
        super(context);
        setTypeface();
    }

    private void setTypeface() {
        // The font is loaded from assets again for every instance.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Condensed.ttf");
        setTypeface(tf);
    }
}
