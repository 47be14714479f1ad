package com.lanvolix.fmgrural.si.exception;

/**
 * A fetch from the data server failed.
 */
public class KrytenConnectionException extends Exception {

    private static final long serialVersionUID = 1L;

    public KrytenConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
