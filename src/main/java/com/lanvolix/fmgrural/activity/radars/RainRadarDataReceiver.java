/*
 * Callback contract for rain radar results: it receives either the loaded data items or an error
 * type with a message.
 */
package com.lanvolix.fmgrural.activity.radars;

import com.lanvolix.fmgrural.dto.radars.RainRadarDataItems;
import com.lanvolix.fmgrural.si.ErrorType;

public interface RainRadarDataReceiver {
	public void updateViews(RainRadarDataItems rainRadarData);
	public void updateViewsWithError(ErrorType iceCapErrorReason, String errorMessage);
}
