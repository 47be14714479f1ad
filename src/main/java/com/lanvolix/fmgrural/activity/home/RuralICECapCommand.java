/*
 * Builds the datasource URL for a rural data request by joining a configured root URL, a location
 * prefix property, the location and a suffix property, all read once when the command is
 * constructed; it also names RuralData as the expected response type.
 */
package com.lanvolix.fmgrural.activity.home;

import android.content.Context;
import android.util.Log;

import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.dto.ICECapCommand;
import com.lanvolix.fmgrural.dto.rural.RuralData;

public class RuralICECapCommand implements ICECapCommand<RuralData> {
    private static final String TAG = RuralICECapCommand.class.getSimpleName();

    private String mRootURL;
    private String mLocationPrefix;
    private String mRootURLSuffix;
    private String mLocation;

    public RuralICECapCommand(Context context, String location) {
        mRootURL = ResourceUtils.getInstance(context).getIcecapRootUrl();
        mLocationPrefix = ResourceUtils.getInstance(context).getProperty("icecap_root_url_rural_location_prefix");
        mRootURLSuffix = ResourceUtils.getInstance(context).getProperty("icecap_root_url_suffix");
        // The location must not be null, since replace is called on it; spaces become underscores,
        // so "Te Kuiti" is sent as "Te_Kuiti".
        mLocation = location.replace(" ", "_");
    }

    @Override
    public String getDatasourceUrlAsString() {
        StringBuilder buffer = new StringBuilder();
        // Only a null root is skipped; the prefix, location and suffix are always appended in this
        // order.
        if(mRootURL != null) {
            buffer.append(mRootURL);
        }
        buffer.append(mLocationPrefix);
        buffer.append(mLocation);
        buffer.append(mRootURLSuffix);
        Log.d(TAG, buffer.toString());
        return buffer.toString();
    }

    @Override
    public Class<RuralData> getResponseType() {
        return RuralData.class;
    }
}
