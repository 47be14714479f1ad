/*
 * Requests the same warnings data, but assigns the rural prefix after the parent constructor runs,
 * which replaces the standard prefix.
 */
package com.lanvolix.fmgrural.dto.warning;

import android.content.Context;

import com.lanvolix.fmgrural.common.ResourceUtils;

public class WarningRuralICECapCommand extends WarningICECapCommand {

	public WarningRuralICECapCommand(Context ctx, String location) {
		super(ctx, location);
		locationPrefix = ResourceUtils.getInstance(ctx).getProperty("icecap_root_url_warnings_rural");
	}


}
