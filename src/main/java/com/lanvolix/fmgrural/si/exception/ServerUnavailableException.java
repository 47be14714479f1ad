package com.lanvolix.fmgrural.si.exception;

/**
 * The server could not be reached or answered with an error status.
 */
public class ServerUnavailableException extends KrytenConnectionException {

    private static final long serialVersionUID = 1L;

    public ServerUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
