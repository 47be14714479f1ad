/*
 * Throws IllegalArgumentException carrying the given message when a required argument is null.
 */
package com.lanvolix.fmgrural.util;

public class ValidationUtils {

	public static void notNull(String message, Object o) {
		if (o == null) {
			throw new IllegalArgumentException(message);
		}
	}

}
