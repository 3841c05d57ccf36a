package com.ixrinix.android.ui.mainscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixrinix.android.R;
import com.ixrinix.android.editor.ui.EditorActivity;
import com.ixrinix.stubserver.BloggerServer;

import java.util.function.BooleanSupplier;

import unnamed.AccountManagerImpl;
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
import unnamed.ScreenKey;
import unnamed.StorageModule;
import unnamed.ThreadModule;

/** The application for the main screen, posts and search tests: the app's component, not ad-free. */
public class MainTestApp extends Application implements IxriNixApplication, AdsConfigProvider {
    public AppComponentImpl component;
    public boolean adFree;

    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(R.style.AppTheme);
        component = new AppComponentImpl(new ApplicationModule(this), new NetworkModule(), new ApiModule(),
                new DatabaseModule(), new StorageModule(), new AnalyticsModule(), new ReceiverModule(),
                new SchedulerModule(), new ThreadModule());
        ((AccountManagerImpl) component.accountManager()).activities.put(ScreenKey.Editor, EditorActivity.class);
    }

    /** Points the app at the server, signed in as Ada (user 10001) on blog 20001 with this role. */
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

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public AppComponent getAppComponent() {
        return component;
    }

    @Override
    public boolean isAdFree() {
        return adFree;
    }

    @Override
    public void setAdFree(boolean adFree) {
        this.adFree = adFree;
    }
}
