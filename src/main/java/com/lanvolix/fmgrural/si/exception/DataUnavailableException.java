package com.lanvolix.fmgrural.si.exception;

/**
 * The server answered, but with no data or data that could not be read.
 */
public class DataUnavailableException extends KrytenConnectionException {

    private static final long serialVersionUID = 1L;

    public DataUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
