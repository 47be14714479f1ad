/*
 * Each background load builds a command holding the request URL and expected array type for one
 * subregion. It passes that command, with the loader's single RestTemplate, to HttpICECapFetcher
 * and returns whatever array the fetcher produces.
 */
package com.lanvolix.fmgrural;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.lanvolix.fmgrural.dto.rural.PastData;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;
import com.lanvolix.fmgrural.si.exception.DataUnavailableException;
import com.lanvolix.fmgrural.si.exception.ServerUnavailableException;

import org.springframework.web.client.RestTemplate;

/**
 * An asynchronous loader to load past 7 day weather data. Uses the ICECap
 * framework to load data.
 */
public class PastDataLoader extends AsyncTaskLoader<PastData[]> {
    private static final String TAG = "PastDataLoader";

    private String mSubRegion;
    private RestTemplate mRestTemplate;

    public PastDataLoader(Context context, String subRegion) {
        super(context);
        mSubRegion = subRegion;
        // Construct the template
        mRestTemplate = new RestTemplate();
    }

    /**
     * Runs off the main thread. Server or data unavailability is only logged and comes back as
     * null, so callers must treat null as no data. Other exceptions are not caught here.
     */
    @Override
    public PastData[] loadInBackground() {
        // Load past weather data for given region from ICECap
        PastData[] result = null;
        PastICECapCommand command = new PastICECapCommand(getContext(), mSubRegion);
        HttpICECapFetcher<PastData[]> fetcher = new HttpICECapFetcher<>(command, mRestTemplate);
        try {
            result = fetcher.fetchData();
        } catch (ServerUnavailableException e) {
            Log.d(TAG, "Server unavailable.");
        } catch (DataUnavailableException e) {
            Log.d(TAG, "Data unavailable.");
        }
        return result;
    }
}
