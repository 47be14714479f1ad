/*
 * Turns a wind direction into one of eight compass drawables, or into a transparent BLANK.
 * getTagForAngle buckets a bearing in degrees into a compass tag. translateFromDirection maps a
 * tag to a constant, and getIconResource returns that constant's drawable id.
 */
package com.lanvolix.fmgrural.activity;

import com.lanvolix.fmgrural.R;

public enum WindDirectionIcon {

	BLANK {
		public int getIconResource() {
			return R.drawable.transparent;
		}
	},
	E {
		public int getIconResource() {
			return R.drawable.icon_wind_e;
		}
	},
	N {
		public int getIconResource() {
			return R.drawable.icon_wind_n;
		}
	},
	NE {
		public int getIconResource() {
			return R.drawable.icon_wind_ne;
		}
	},
	NW {
		public int getIconResource() {
			return R.drawable.icon_wind_nw;
		}
	},
	S {
		public int getIconResource() {
			return R.drawable.icon_wind_s;
		}
	},
	SE {
		public int getIconResource() {
			return R.drawable.icon_wind_se;
		}
	},
	SW {
		public int getIconResource() {
			return R.drawable.icon_wind_sw;
		}
	},
	W {
		public int getIconResource() {
			return R.drawable.icon_wind_w;
		}
	};

	/**
	 * Each constant overrides this with its own drawable id.
	 */
	public abstract int getIconResource();

	/**
	 * This is the half-width of each 45° sector, which spans [centre-22.5, centre+22.5). For
	 * example, NE covers 22.5 up to 67.5.
	 */
	private static final float ANGLE_DIFF = 22.5f;
	
	/**
	 * The literal is the receiver, so a null direction gives BLANK instead of throwing. Unknown
	 * tags such as "NNE" also give BLANK.
	 */
	public static WindDirectionIcon translateFromDirection(String direction) {
		if ("N".equalsIgnoreCase(direction)) {
			return N;			
		} else if ("NE".equalsIgnoreCase(direction)) {
			return NE;			
		} else if ("E".equalsIgnoreCase(direction)) {
			return E;
		} else if ("SE".equalsIgnoreCase(direction)) {
			return SE;			
		} else if ("S".equalsIgnoreCase(direction)) {
			return S;			
		} else if ("SW".equalsIgnoreCase(direction)) {
			return SW;			
		} else if ("W".equalsIgnoreCase(direction)) {
			return W;
		} else if ("NW".equalsIgnoreCase(direction)) {
			return NW;			
		} else {
			return BLANK;
		}
	}
	
	/**
	 * Angles of 337.5 or more, or below 22.5, give "N", including negative angles. A null angle
	 * throws on unboxing.
	 */
	public static String getTagForAngle(Float angle) {
		// N is tested first because its sector wraps past 0: both 350 and 10 land here, and so
		// does 400.
		if (angle >= (360 - ANGLE_DIFF) || angle < ANGLE_DIFF) {
			return "N";
		} else if (angle >= (45 - ANGLE_DIFF) && angle < (45 + ANGLE_DIFF)) {
			return "NE";
		} else if (angle >= (90 - ANGLE_DIFF) && angle < (90 + ANGLE_DIFF)) {
			return "E";
		} else if (angle >= (135 - ANGLE_DIFF) && angle < (135 + ANGLE_DIFF)) {
			return "SE";
		} else if (angle >= (180 - ANGLE_DIFF) && angle < (180 + ANGLE_DIFF)) {
			return "S";
		} else if (angle >= (225 - ANGLE_DIFF) && angle < (225 + ANGLE_DIFF)) {
			return "SW";
		} else if (angle >= (270 - ANGLE_DIFF) && angle < (270 + ANGLE_DIFF)) {
			return "W";
		} else if (angle >= (315 - ANGLE_DIFF) && angle < (315 + ANGLE_DIFF)) {
			return "NW";
		} else {
			// Every non-NaN value falls in one of the branches above, because NaN fails all
			// comparisons, so only NaN reaches here.
			return null;
		}
	}
	


}
