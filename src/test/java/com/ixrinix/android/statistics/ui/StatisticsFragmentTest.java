/*
 * Checks that the statistics tab keeps the counts it last loaded when a refresh happens offline,
 * using the shared app driver's screen helpers. The test starts offline to see the no-data
 * message, goes online and pulls to refresh to load the counts, then goes offline again and stops
 * the server so a second refresh cannot replace them.
 */
package com.ixrinix.android.statistics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.ixrinix.android.AppDriver;
import com.ixrinix.android.R;
import com.ixrinix.android.ui.mainscreen.MainActivity;

import org.junit.Test;

/** The statistics tab offline: the counts last loaded are kept; with none kept, there is nothing to show. */
public class StatisticsFragmentTest extends AppDriver {

    /**
     * Joins the counts as week/month/all time, so one assertion also checks their order.
     */
    private String counts() {
        return String.join("/", text(R.id.views_last_week), text(R.id.views_last_month), text(R.id.views_all_time));
    }

    private String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    @Test
    public void offlineTheCountsLastLoadedStay() throws Exception {
        returningUser();
        start(MainActivity.class);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapText("Statistics");
        await(() -> shows(app.getString(R.string.statistics_no_data_available_statistics)));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        pullDown(R.id.swiperefresh);
        await(() -> shows("42"));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Stopping the server too means a request that gets past the offline check fails instead
        // of returning fresh numbers.
        server.stop();
        pullDown(R.id.swiperefresh);
        assertTrue(shows("1000")); // still shown
        assertEquals("42/100/1000", counts());
    }
}
