package com.ixrinix.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixrinix.android.R;
import com.ixrinix.android.login.ui.LoginActivity;
import com.ixrinix.android.ui.billing.PurchasesActivity;
import com.ixrinix.stubserver.BloggerServer;

import java.util.function.BooleanSupplier;

import unnamed.AccountManagerImpl;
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

/** The application for the statistics, account and settings tests: the app's component and navigator. */
public class MiscTestApp extends Application implements IxriNixApplication {
    public AppComponentImpl component;

    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(R.style.AppTheme);
        component = new AppComponentImpl(new ApplicationModule(this), new NetworkModule(), new ApiModule(),
                new DatabaseModule(), new StorageModule(), new AnalyticsModule(), new ReceiverModule(),
                new SchedulerModule(), new ThreadModule());
        AccountManagerImpl navigator = (AccountManagerImpl) component.accountManager();
        navigator.activities.put(ScreenKey.Login, LoginActivity.class);
        navigator.activities.put(ScreenKey.InAppPurchases, PurchasesActivity.class);
    }

    /** Points the app at the server, signed in as Ada, the admin of blog 20001. */
    public void signIn(BloggerServer server) {
        AppSettings settings = component.appSettings();
        settings.getPreferences().edit()
                .putString(settings.bloggerApiUrlKey, server.v3Url())
                .putString(settings.feedsUrlKey, server.feedsUrl())
                .putString(settings.photosUrlKey, server.photosUrl())
                .putString(settings.accountEmailKey, "ada.writer@example.com")
                .putString(settings.userIdKey, "10001")
                .putString(settings.blogIdKey, "20001")
                .putString(settings.roleKey, "ADMIN")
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
}
