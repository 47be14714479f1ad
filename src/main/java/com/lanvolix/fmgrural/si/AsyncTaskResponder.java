package com.lanvolix.fmgrural.si;

/**
 * Receives the outcome of a background fetch on the main thread.
 */
public interface AsyncTaskResponder<T> {
    void respondToAsyncTask(ICECapResponseWrapper<T> response);
}
