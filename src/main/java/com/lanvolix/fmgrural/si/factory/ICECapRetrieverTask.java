/*
 * Built once per fetch with its responder and fetcher, and started with execute. onPostExecute
 * delivers the wrapper on the main thread, so the responder may touch views.
 */
package com.lanvolix.fmgrural.si.factory;

import android.os.AsyncTask;

import com.lanvolix.fmgrural.si.AsyncTaskResponder;
import com.lanvolix.fmgrural.si.ErrorType;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;
import com.lanvolix.fmgrural.si.ICECapResponseWrapper;
import com.lanvolix.fmgrural.si.exception.DataUnavailableException;
import com.lanvolix.fmgrural.si.exception.ServerUnavailableException;

/**
 * Runs fetchData in the background and hands the response, or the error type matching the
 * exception, to the responder on the main thread.
 */
public class ICECapRetrieverTask<T> extends AsyncTask<AsyncTaskResponder<T>, Void, ICECapResponseWrapper<T>> {

    private final AsyncTaskResponder<T> responder;
    private final HttpICECapFetcher<T> fetcher;

    public ICECapRetrieverTask(AsyncTaskResponder<T> responder, HttpICECapFetcher<T> fetcher) {
        this.responder = responder;
        this.fetcher = fetcher;
    }

    /**
     * SafeVarargs is only allowed on final, static or private methods, hence final here; the
     * varargs responders are not read, and the constructor's responder is used instead.
     */
    @SafeVarargs
    @Override
    protected final ICECapResponseWrapper<T> doInBackground(AsyncTaskResponder<T>... responders) {
        try {
            // fetchData throws rather than returning null, so a success wrapper from this task
            // always holds data.
            return new ICECapResponseWrapper<>(fetcher.fetchData());
        } catch (ServerUnavailableException e) {
            return new ICECapResponseWrapper<>(ErrorType.SERVER, e.getMessage());
        } catch (DataUnavailableException e) {
            return new ICECapResponseWrapper<>(ErrorType.DATA, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(ICECapResponseWrapper<T> result) {
        responder.respondToAsyncTask(result);
    }
}
