package com.ixrinix.android.statistics.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrinix.android.R;
import com.ixrinix.android.ui.MiscTestApp;
import com.ixrinix.stubserver.BloggerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The statistics tab: the blog's page views as the server counts them, pull to refresh, the error state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiscTestApp.class)
public class StatisticsFragmentTest {
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private BloggerServer server;
    private ActivityController<Host> controller;

    @Before
    public void setUp() throws Exception {
        server = BloggerServer.start(0);
        MiscTestApp app = ApplicationProvider.getApplicationContext();
        app.signIn(server);
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop();
    }

    private StatisticsFragment open() {
        controller = Robolectric.buildActivity(Host.class).setup();
        StatisticsFragment fragment = new StatisticsFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String counts(StatisticsFragment fragment) {
        return fragment.mViewCountWeek.getText() + "/" + fragment.mViewCountMonth.getText() + "/"
                + fragment.mViewCountAllTime.getText();
    }

    @Test
    public void theViewsOfTheLastWeekMonthAndAllTimeAreTheServersCounts() throws Exception {
        StatisticsFragment fragment = open();
        MiscTestApp.await(() -> fragment.mViewCountWeek.getText().length() > 0);
        assertEquals("42/100/1000", counts(fragment)); // seeded views 1, 5, 20 and 200 days ago
        assertEquals(View.VISIBLE, fragment.mGridLayout.getVisibility());

        server.store().addView("20001");
        fragment.onRefresh();
        MiscTestApp.await(() -> !fragment.swipeRefresh.isRefreshing());
        assertEquals("43/101/1001", counts(fragment));

        // offline, the counts last loaded stay
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.stop();
        fragment.onRefresh();
        MiscTestApp.await(() -> !fragment.swipeRefresh.isRefreshing());
        assertEquals("43/101/1001", counts(fragment));
        assertEquals(View.VISIBLE, fragment.mGridLayout.getVisibility());
    }

    @Test
    public void noAnswerFromTheServerShowsTheErrorState() throws Exception {
        server.stop();
        StatisticsFragment fragment = open();
        MiscTestApp.await(() -> fragment.mEmptyDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.mEmptyDataLayout.getVisibility());
        assertEquals(View.GONE, fragment.mGridLayout.getVisibility());
        assertEquals("//", counts(fragment));
    }
}
