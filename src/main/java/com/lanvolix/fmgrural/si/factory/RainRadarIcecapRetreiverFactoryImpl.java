/*
 * Builds an ICECapRetrieverTask for rain radar data from the given responder and fetcher, adding
 * nothing beyond the generic task.
 */
package com.lanvolix.fmgrural.si.factory;

import com.lanvolix.fmgrural.dto.radars.RainRadarDataItems;
import com.lanvolix.fmgrural.si.AsyncTaskResponder;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;

/**
 * Retriever factory for the rain radar and rain forecast image lists.
 */
public class RainRadarIcecapRetreiverFactoryImpl implements ICECapRetrieverFactory<RainRadarDataItems> {

    @Override
    public ICECapRetrieverTask<RainRadarDataItems> getInstance(AsyncTaskResponder<RainRadarDataItems> responder,
            HttpICECapFetcher<RainRadarDataItems> fetcher) {
        // A new task on every call, since an AsyncTask can be executed only once.
        return new ICECapRetrieverTask<>(responder, fetcher);
    }
}
