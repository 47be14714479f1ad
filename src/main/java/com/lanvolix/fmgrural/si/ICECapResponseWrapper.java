/*
 * Carries either a result or an error from a background fetch to its responder; each constructor
 * fills one side and leaves the other null.
 */
package com.lanvolix.fmgrural.si;

/**
 * Either the fetched response, or the type and message of the error that stopped it.
 */
public class ICECapResponseWrapper<T> {

    private final T response;
    private final ErrorType errorType;
    private final String errorMessage;

    public ICECapResponseWrapper(T response) {
        this.response = response;
        this.errorType = null;
        this.errorMessage = null;
    }

    public ICECapResponseWrapper(ErrorType errorType, String errorMessage) {
        this.response = null;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    /**
     * Only errorType decides this, so a success wrapper reads as no error even when its response
     * is null.
     */
    public boolean isError() {
        return errorType != null;
    }

    public T getResponse() {
        return response;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
