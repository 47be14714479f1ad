/*
 * Reads a whole input stream into a string, then closes the stream.
 */
package com.lanvolix.fmgrural.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Read input stream to a string
	 */
	public static String readStringFromInputstream(InputStream is) throws IOException {
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		int buffersize = 512;
		byte[] buffer = new byte[buffersize];

		int len = 0;
		// Loops until read returns -1; a zero-length read just continues.
		while ((len = is.read(buffer, 0, buffersize)) >= 0) {
			byteBuffer.write(buffer, 0, len);
		}
		is.close();
		// Decoded with the platform default charset.
		return byteBuffer.toString();
	}

}
