/*
 * Maps a whole-hour time string to one of twelve clock-face drawables, using BLANK and its
 * transparent drawable for anything else. translateFromTimeString chooses the constant and each
 * constant's getIconResource gives its drawable id, so callers chain the two:
 * translateFromTimeString(t).getIconResource().
 */
package com.lanvolix.fmgrural.activity;

import com.lanvolix.fmgrural.R;

public enum HourlyIcon {

	BLANK {
		public int getIconResource() {
			return R.drawable.transparent;
		}
	},
	ONE {
		public int getIconResource() {
			return R.drawable.icon_clock_01;
		}
	},
	TWO {
		public int getIconResource() {
			return R.drawable.icon_clock_02;
		}
	},
	THREE {
		public int getIconResource() {
			return R.drawable.icon_clock_03;
		}
	},
	FOUR {
		public int getIconResource() {
			return R.drawable.icon_clock_04;
		}
	},
	FIVE {
		public int getIconResource() {
			return R.drawable.icon_clock_05;
		}
	},
	SIX {
		public int getIconResource() {
			return R.drawable.icon_clock_06;
		}
	},
	SEVEN {
		public int getIconResource() {
			return R.drawable.icon_clock_07;
		}
	},
	EIGHT {
		public int getIconResource() {
			return R.drawable.icon_clock_08;
		}
	},
	NINE {
		public int getIconResource() {
			return R.drawable.icon_clock_09;
		}
	},
	TEN {
		public int getIconResource() {
			return R.drawable.icon_clock_10;
		}
	},
	ELEVEN {
		public int getIconResource() {
			return R.drawable.icon_clock_11;
		}
	},
	TWELVE {
		public int getIconResource() {
			return R.drawable.icon_clock_12;
		}
	};

	/**
	 * Every constant supplies its own body, so a new constant without one will not compile.
	 */
	public abstract int getIconResource();
	
	/**
	 * Folds the 24-hour clock onto twelve faces: "13:00" and "01:00" both give ONE, and "00:00"
	 * gives TWELVE just as "12:00" does. Only exact "HH:00" strings with a two-digit hour match,
	 * so "13:30" or "1:00" falls through to BLANK.
	 */
	public static HourlyIcon translateFromTimeString(String timeString) {
        // A null time gives the blank icon instead of throwing on the comparisons below.
        if (timeString == null) return BLANK;

        if      (timeString.equalsIgnoreCase("01:00") || timeString.equalsIgnoreCase("13:00")) return ONE;
        else if (timeString.equalsIgnoreCase("02:00") || timeString.equalsIgnoreCase("14:00")) return TWO;
        else if (timeString.equalsIgnoreCase("03:00") || timeString.equalsIgnoreCase("15:00")) return THREE;
        else if (timeString.equalsIgnoreCase("04:00") || timeString.equalsIgnoreCase("16:00")) return FOUR;
        else if (timeString.equalsIgnoreCase("05:00") || timeString.equalsIgnoreCase("17:00")) return FIVE;
        else if (timeString.equalsIgnoreCase("06:00") || timeString.equalsIgnoreCase("18:00")) return SIX;
        else if (timeString.equalsIgnoreCase("07:00") || timeString.equalsIgnoreCase("19:00")) return SEVEN;
        else if (timeString.equalsIgnoreCase("08:00") || timeString.equalsIgnoreCase("20:00")) return EIGHT;
        else if (timeString.equalsIgnoreCase("09:00") || timeString.equalsIgnoreCase("21:00")) return NINE;
        else if (timeString.equalsIgnoreCase("10:00") || timeString.equalsIgnoreCase("22:00")) return TEN;
        else if (timeString.equalsIgnoreCase("11:00") || timeString.equalsIgnoreCase("23:00")) return ELEVEN;
        else if (timeString.equalsIgnoreCase("12:00") || timeString.equalsIgnoreCase("00:00")) return TWELVE;
        else return BLANK;
    }
	

}
