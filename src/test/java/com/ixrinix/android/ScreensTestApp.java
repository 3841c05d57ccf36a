package com.ixrinix.android;

import android.app.Activity;
import android.app.Application;

import androidx.work.Configuration;

import com.ixrinix.android.blogs.ui.SelectBlogActivity;
import com.ixrinix.android.login.ui.LoginActivity;

import unnamed.AccountManagerImpl;
import unnamed.AdsConfigProvider;
import unnamed.AnalyticsModule;
import unnamed.ApiModule;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.ApplicationModule;
import unnamed.DatabaseModule;
import unnamed.IxriNixApplication;
import unnamed.NetworkModule;
import unnamed.ReceiverModule;
import unnamed.SchedulerModule;
import unnamed.ScreenKey;
import unnamed.StorageModule;
import unnamed.ThreadModule;

/**
 * The application's component and screen registry, for the sign-in and blog selection screens'
 * tests while IxriNix does not compile yet; the main screen is a placeholder. Background work is
 * queued but not run; the ad-free flag is unknown (null) until billing sets it.
 */
public class ScreensTestApp extends Application
        implements IxriNixApplication, AdsConfigProvider, Configuration.Provider {
    public static class MainScreen extends Activity {}

    AppComponentImpl component;
    public Boolean adFree;

    @Override
    public void onCreate() {
        super.onCreate();
        component = new AppComponentImpl(new ApplicationModule(this), new NetworkModule(), new ApiModule(),
                new DatabaseModule(), new StorageModule(), new AnalyticsModule(), new ReceiverModule(),
                new SchedulerModule(), new ThreadModule());
        AccountManagerImpl navigator = (AccountManagerImpl) component.accountManager();
        navigator.activities.put(ScreenKey.Login, LoginActivity.class);
        navigator.activities.put(ScreenKey.BlogSelection, SelectBlogActivity.class);
        navigator.activities.put(ScreenKey.MainScreen, MainScreen.class);
    }

    @Override
    public AppComponent getAppComponent() {
        return component;
    }

    @Override
    public boolean isAdFree() {
        return adFree == null || adFree;
    }

    @Override
    public void setAdFree(boolean adFree) {
        this.adFree = adFree;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).setExecutor(work -> { }).build();
    }
}
