package com.lanvolix.fmgrural.si.factory;

import com.lanvolix.fmgrural.si.AsyncTaskResponder;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;

/**
 * Gives the task that runs a fetcher off the main thread; callers start it with
 * execute(responder).
 */
public interface ICECapRetrieverFactory<T> {
    ICECapRetrieverTask<T> getInstance(AsyncTaskResponder<T> responder, HttpICECapFetcher<T> fetcher);
}
