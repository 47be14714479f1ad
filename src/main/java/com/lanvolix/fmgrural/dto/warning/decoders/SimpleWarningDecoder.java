/*
 * Renders a warning by appending the datum of each edition in list order, with no separator, and
 * wrapping the result with HtmlUtils.wrapWithHtmlBody.
 */
package com.lanvolix.fmgrural.dto.warning.decoders;

import com.lanvolix.fmgrural.dto.warning.Warning;
import com.lanvolix.fmgrural.dto.warning.WarningEdition;
import com.lanvolix.fmgrural.dto.warning.WarningEditionDecoder;
import com.lanvolix.fmgrural.util.HtmlUtils;

import java.util.List;

public class SimpleWarningDecoder implements WarningEditionDecoder {

	
	
	@Override
	public String decodeWarning(Warning theWarning) {
		return HtmlUtils.wrapWithHtmlBody(getEditionText(theWarning));
	}
	
	private String getEditionText(Warning theWarning) {
		List<WarningEdition> theWarningEditions = theWarning.getEditions();
		StringBuilder theBuilder = new StringBuilder();
		
		// A null edition list throws here. An empty list yields an empty body, and a null datum is
		// appended as "null".
		for (WarningEdition theEdition : theWarningEditions) {
			theBuilder.append(theEdition.getDatum());
		}
		
		return theBuilder.toString();
	}

}
