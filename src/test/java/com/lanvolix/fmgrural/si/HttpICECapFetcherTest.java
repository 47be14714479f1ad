/*
 * Runs HttpICECapFetcher against the DataServer rule with a plain RestTemplate. The served bodies
 * for the location list and the Kaikohe rural data map into their DTOs. An error status or a
 * stopped server raises ServerUnavailableException, and a body that cannot be read as the expected
 * type raises DataUnavailableException. command() builds a command for any URL and type, and
 * failure() returns whatever KrytenConnectionException a fetch throws.
 */
package com.lanvolix.fmgrural.si;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lanvolix.fmgrural.TestSupport;
import com.lanvolix.fmgrural.activity.home.RuralICECapCommand;
import com.lanvolix.fmgrural.dto.ICECapCommand;
import com.lanvolix.fmgrural.dto.rural.LocationName;
import com.lanvolix.fmgrural.dto.rural.RuralData;
import com.lanvolix.fmgrural.loader.LocationNameICECapCommand;
import com.lanvolix.fmgrural.si.exception.DataUnavailableException;
import com.lanvolix.fmgrural.si.exception.KrytenConnectionException;
import com.lanvolix.fmgrural.si.exception.ServerUnavailableException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.web.client.RestTemplate;

/** Fetching a command's URL from the data server and reading the body into its DTO. */
@RunWith(RobolectricTestRunner.class)
public class HttpICECapFetcherTest {

    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * This covers URLs and types that no app command provides, such as a missing path or a
     * mismatched body.
     */
    private static <T> ICECapCommand<T> command(String url, Class<T> type) {
        return new ICECapCommand<T>() {
            @Override
            public String getDatasourceUrlAsString() {
                return url;
            }

            @Override
            public Class<T> getResponseType() {
                return type;
            }
        };
    }

    /**
     * A fetch that succeeds fails the test, and any exception that is not a
     * KrytenConnectionException propagates.
     */
    private static <T> KrytenConnectionException failure(ICECapCommand<T> command) {
        try {
            new HttpICECapFetcher<>(command, new RestTemplate()).fetchData();
        } catch (KrytenConnectionException e) {
            return e;
        }
        throw new AssertionError("no exception");
    }

    @Test
    public void mapsServedBodiesToTheirTypes() throws Exception {
        // The served list holds five locations, with Kaikohe first.
        LocationName[] names = new HttpICECapFetcher<>(new LocationNameICECapCommand(context), new RestTemplate()).fetchData();
        assertEquals(5, names.length);
        assertEquals("northland-kaikohe", names[0].getLocation());

        RuralData data = new HttpICECapFetcher<>(new RuralICECapCommand(context, "northland-kaikohe"), new RestTemplate()).fetchData();
        // maxMins is read into temperatureData.
        assertEquals(3, data.getTemperatureData().getDays().size());
        assertEquals(24f, data.getTemperatureData().getDays().get(0).getMax(), 0f);
    }

    @Test
    public void errorStatusOrUnreachableServerIsServerUnavailable() {
        // A path the server does not serve returns an error status, and after server.stop() the
        // connection itself fails. Both cases map to the same exception type.
        String missing = "http://localhost:8089/publicData/ruralData_nowhere";
        assertEquals(ServerUnavailableException.class, failure(command(missing, RuralData.class)).getClass());
        server.stop();
        assertEquals(ServerUnavailableException.class, failure(new LocationNameICECapCommand(context)).getClass());
    }

    @Test
    public void unreadableBodyIsDataUnavailable() {
        // The body of this .txt resource does not parse as RuralData.
        String text = "http://localhost:8089/special/rural-app/_SPLASH_IMAGE_UPDATE_INDICATOR.txt";
        assertEquals(DataUnavailableException.class, failure(command(text, RuralData.class)).getClass());
    }
}
