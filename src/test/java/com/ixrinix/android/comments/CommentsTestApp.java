package com.ixrinix.android.comments;

import android.app.Application;

import com.ixrinix.android.R;
import com.ixrinix.stubserver.BloggerServer;

import unnamed.AdsConfigProvider;
import unnamed.AnalyticsModule;
import unnamed.ApiModule;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppSettings;
import unnamed.ApplicationModule;
import unnamed.DatabaseModule;
import unnamed.IxriNixApplication;
import unnamed.NetworkModule;
import unnamed.ReceiverModule;
import unnamed.SchedulerModule;
import unnamed.StorageModule;
import unnamed.ThreadModule;

/** A test application: the app's component, signed in at the stand-in server with a given role (the pages list tests run on it). */
public class CommentsTestApp extends Application implements IxriNixApplication, AdsConfigProvider {
    public AppComponentImpl component;

    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(R.style.AppTheme);
        component = new AppComponentImpl(new ApplicationModule(this), new NetworkModule(), new ApiModule(),
                new DatabaseModule(), new StorageModule(), new AnalyticsModule(), new ReceiverModule(),
                new SchedulerModule(), new ThreadModule());
    }

    /** Points the app at the server, signed in as the admin of blog 20001 (or with another role). */
    public void signIn(BloggerServer server, String role) {
        AppSettings settings = component.appSettings();
        settings.getPreferences().edit()
                .putString(settings.bloggerApiUrlKey, server.v3Url())
                .putString(settings.feedsUrlKey, server.feedsUrl())
                .putString(settings.photosUrlKey, server.photosUrl())
                .putString(settings.accountEmailKey, "ada.writer@example.com")
                .putString(settings.userIdKey, "10001")
                .putString(settings.blogIdKey, "20001")
                .putString(settings.roleKey, role)
                .commit();
    }

    @Override
    public AppComponent getAppComponent() {
        return component;
    }

    @Override
    public boolean isAdFree() {
        return true;
    }

    @Override
    public void setAdFree(boolean adFree) {
    }
}
