/*
 * Picks a decoder for a warning code. The code is ignored, and every call returns a new
 * SimpleWarningDecoder.
 */
package com.lanvolix.fmgrural.dto.warning;

import com.lanvolix.fmgrural.dto.warning.decoders.SimpleWarningDecoder;

public class WarningEditionDecoderFactory {
	
	public static WarningEditionDecoder getDecoderFor(String warningCode) {
		
		return new SimpleWarningDecoder();
	}

}
