/*
 * Ties each kind of list row to a layout resource and to the id of the label view inside that
 * layout. Both values come from the generated R class. The three ten-day kinds return 0 as their
 * label id.
 */
package com.lanvolix.fmgrural.activity.support;

import com.lanvolix.fmgrural.R;

public enum ListItemEntryTypeEnum {
	/**
	 * 0 is not a valid Android resource id, so no label view can be found by id for this kind.
	 */
	TEN_DAY_HOURLY_ITEM_VIEW {
		@Override
		public int getListItemResourceId() {
			return R.layout.hourly_forecast_list_item;
		}

		@Override
		public int getListItemLabelId() {
			return 0;
		}
	},
	TEN_DAY_DAY_FORECAST_ITEM_VIEW {
		@Override
		public int getListItemResourceId() {
			return R.layout.ten_day_item_layout;
		}

		@Override
		public int getListItemLabelId() {
			return 0;
		}
	},
	/**
	 * Uses the same layout as TEN_DAY_DAY_FORECAST_ITEM_VIEW. The two kinds differ only as enum
	 * constants.
	 */
	TEN_DAY_FORECAST_TODAY_ITEM_VIEW {
		@Override
		public int getListItemResourceId() {
			return R.layout.ten_day_item_layout;
		}

		@Override
		public int getListItemLabelId() {
			return 0;
		}
	},
	LOCATION_LIST_ITEM_HEADER {
		@Override
		public int getListItemResourceId() {
			return R.layout.location_list_item_header;
		}

		@Override
		public int getListItemLabelId() {
			return R.id.locationListHeaderLabel;
		}
	},
	LOCATION_LIST_ITEM_PLAIN {
		@Override
		public int getListItemResourceId() {
			return R.layout.location_list_item_plain;
		}

		@Override
		public int getListItemLabelId() {
			return R.id.locationListPlainLabel;
		}
	},
	WARNING_LIST_ITEM {
		@Override
		public int getListItemResourceId() {
			return R.layout.warning_list_item;
		}

		@Override
		public int getListItemLabelId() {
			return R.id.warningName;
		}
	},
	WARNING_LIST_ITEM_MINIMAL {
		@Override
		public int getListItemResourceId() {
			return R.layout.warning_list_item_minimal;
		}

		@Override
		public int getListItemLabelId() {
			return R.id.warningNameMinimal;
		}
	},
	/**
	 * Uses the same label id as WARNING_LIST_ITEM_MINIMAL, but it is looked up in the header
	 * layout.
	 */
	WARNING_LIST_ITEM_HEADER {
		@Override
		public int getListItemResourceId() {
			return R.layout.warning_list_item_header;
		}

		@Override
		public int getListItemLabelId() {
			return R.id.warningNameMinimal;
		}
	},
	DRAWER_ITEMS_LIST_ITEM {
		@Override
		public int getListItemResourceId() {
			return R.layout.drawer_items_list_item_layout;
		}

		@Override
		public int getListItemLabelId() {
			return R.id.drawerItemLabel;
		}
	};
	/**
	 * Layout resource id for rows of this kind.
	 */
	public abstract int getListItemResourceId();
	/**
	 * Id of the label view within that layout, or 0 where the kind has none.
	 */
	public abstract int getListItemLabelId();
}
