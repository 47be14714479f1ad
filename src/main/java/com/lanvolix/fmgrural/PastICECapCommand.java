/*
 * Describes one request for daily climate data. The URL is built from the configured root URL and
 * a location, and the response is to be read as a PastData array.
 */
package com.lanvolix.fmgrural;

import android.content.Context;
import android.util.Log;

import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.dto.ICECapCommand;
import com.lanvolix.fmgrural.dto.rural.PastData;

public class PastICECapCommand implements ICECapCommand<PastData[]> {
    private static final String TAG = "PastICECapCommand";

    private String mLocation;
    private String mRootURL;

    public PastICECapCommand(Context context, String location) {
        mRootURL = ResourceUtils.getInstance(context).getIcecapRootUrl();
        mLocation = location;
    }

    @Override
    public String getDatasourceUrlAsString() {
        StringBuilder result = new StringBuilder();
        if (mRootURL != null) result.append(mRootURL);
        // The root is used as is, so root R and location 12 give R followed by
        // climateDataDaily2RuralLocation_12_7. A null root leaves only the relative part, and a
        // null location appends the text null.
        result.append("climateDataDaily2RuralLocation_").append(mLocation).append("_7");
        Log.d(TAG, result.toString());
        return result.toString();
    }

    @Override
    public Class<PastData[]> getResponseType() {
        return PastData[].class;
    }
}
