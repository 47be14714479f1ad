/*
 * Applies Roboto typefaces from the app's assets to text views and buttons, and converts dp to
 * pixels. Each font method creates a new Typeface from the asset on every call.
 */
package com.lanvolix.fmgrural.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ViewUtils {

	/**
	 * Sets the font for each view in the given layout
	 */
	public static void setFontTypeface(AssetManager assets, ViewGroup layout) {
		// Only direct children are checked; TextViews inside nested ViewGroups are not reached.
		for (int i=0; i<layout.getChildCount(); i++) {
			View view = layout.getChildAt(i);
			// Buttons extend TextView, so they also get the medium font here.
			if (view instanceof TextView) {
				ViewUtils.setTextViewFont(assets, (TextView) view);
			}
		}
	}
	
	public static void setTextViewFont(AssetManager assets, TextView textView) {
		Typeface type = Typeface.createFromAsset(assets, "fonts/Roboto-Medium.ttf"); 
		textView.setTypeface(type);
	}
	
	public static void setButtonFont(AssetManager assets, Button button) {
		Typeface type = Typeface.createFromAsset(assets, "fonts/Roboto-Medium.ttf"); 
		button.setTypeface(type);
	}
	
	public static void setTextViewBoldFont(AssetManager assets, TextView textView) {
		Typeface type = Typeface.createFromAsset(assets, "fonts/Roboto-Bold.ttf"); 
		textView.setTypeface(type);
	}
	
	public static void setTextViewCondensedFont(AssetManager assets, TextView textView) {
		Typeface type = Typeface.createFromAsset(assets, "fonts/Roboto-Condensed.ttf"); 
		textView.setTypeface(type);
	}	
	
    public static int dpToPx(Context ctx, int dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5,
        // plus 0.5 is 5 px.
        return (int) (dp * scale + 0.5);
    }	
}
