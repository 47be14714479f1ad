/*
 * Contract for turning a Warning into display text.
 */
package com.lanvolix.fmgrural.dto.warning;

public interface WarningEditionDecoder {
	
	String decodeWarning(Warning warning);

}
