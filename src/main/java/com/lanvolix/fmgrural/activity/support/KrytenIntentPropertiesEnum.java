/*
 * Maps each constant to a fixed string key through its own override of getIntentPropertyString.
 */
package com.lanvolix.fmgrural.activity.support;

public enum KrytenIntentPropertiesEnum {
	INTENT_REGION {
		@Override
		public String getIntentPropertyString() {
			return "Region";
		}
	}, INTENT_LOCATION {
		@Override
		public String getIntentPropertyString() {
			return "Location";
		}
	}, INTENT_FORECAST_ICON {
		@Override
		public String getIntentPropertyString() {
			return "ForecastIcon";
		}
	}, INTENT_RADAR_LOCATION {
		@Override
		public String getIntentPropertyString() {
			return "RadarLocation";
		}
	}, INTENT_WARNING_FORMATTED_HTML {
		@Override
		public String getIntentPropertyString() {
			return "formattedHtml";
		}
	}, INTENT_RAIN_FORECAST {
		@Override
		public String getIntentPropertyString() {
			return "RainForecast";
		}
	}, INTENT_DRAWER_ITEM_REQUEST_CODE {
		@Override
		public String getIntentPropertyString() {
			return "DrawerItemRequestCode";
		}
	}, INTENT_DRAWER_DATA {
		@Override
		public String getIntentPropertyString() {
			return "DrawerData";
		}
	}, INTENT_IS_NATIONAL_WARNING {
		@Override
		public String getIntentPropertyString() {
			return "IsNationalWarning";
		}
	}, INTENT_WARNING_NAME {
		@Override
		public String getIntentPropertyString() {
			return "warningName";
		}
	}, INTENT_WARNING_TYPE {
		@Override
		public String getIntentPropertyString() {
			return "warningType";
		}
	}, INTENT_TOWN_DATA {
		@Override
		public String getIntentPropertyString() {
			return "TownData";
		}
	};
	/**
	 * Every constant must override this, so a new constant without a body does not compile.
	 */
	public abstract String getIntentPropertyString();
}
