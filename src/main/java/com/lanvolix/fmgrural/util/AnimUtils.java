/*
 * Fades a view out and then hides it, or shows it and fades it in, over the given number of
 * milliseconds.
 */
package com.lanvolix.fmgrural.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimUtils {

	public static void fadeOut(final View view, int durationInMS) {
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(durationInMS);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The animation does not keep the view transparent, so hiding it here stops it
				// reappearing at full opacity.
				view.setVisibility(View.GONE);
			}
		});
		view.startAnimation(anim);
	}

	public static void fadeIn(final View view, int durationInMS) {
		// Shown first, since a GONE view would not display the fade.
		view.setVisibility(View.VISIBLE);
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(durationInMS);
		view.startAnimation(anim);
	}

}
