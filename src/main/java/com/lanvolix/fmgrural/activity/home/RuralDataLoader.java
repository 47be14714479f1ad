/*
 * Loads rural weather data for one location on a background thread through the AndroidX
 * AsyncTaskLoader mechanism. Each load builds a RuralICECapCommand for the stored location and
 * hands it, with a RestTemplate made once in the constructor, to an HttpICECapFetcher. A failed
 * load yields null rather than an exception.
 */
package com.lanvolix.fmgrural.activity.home;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.lanvolix.fmgrural.dto.rural.RuralData;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;
import com.lanvolix.fmgrural.si.exception.DataUnavailableException;
import com.lanvolix.fmgrural.si.exception.ServerUnavailableException;

import org.springframework.web.client.RestTemplate;

/**
 * Loader for rural data
 */
public class RuralDataLoader extends AsyncTaskLoader<RuralData> {
    private static final String TAG = RuralDataLoader.class.getSimpleName();
    private RestTemplate mRestTemplate;
    private String mLocation;

    public RuralDataLoader(Context context, String location) {
        super(context);
        mLocation = location;
        mRestTemplate = new RestTemplate();
    }

    @Override
    public RuralData loadInBackground() {
        RuralICECapCommand command = new RuralICECapCommand(getContext(), mLocation);
        HttpICECapFetcher<RuralData> httpFetcher = new HttpICECapFetcher<>(command, mRestTemplate);
        RuralData data = null;
        // Both checked failures are only logged, so the loader's consumer receives null for server
        // or data errors and must treat null as "no data".
        try {
            data = httpFetcher.fetchData();
        } catch (ServerUnavailableException e) {
            Log.d(TAG, "Server unavailable.");
        } catch (DataUnavailableException e) {
            Log.d(TAG, "Data unavailable.");
        }

        return data;
    }
}
