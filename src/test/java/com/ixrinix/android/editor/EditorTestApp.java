package com.ixrinix.android.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ixrinix.android.R;
import com.ixrinix.android.billing.iab.IabHelper;

import java.util.function.BooleanSupplier;

import unnamed.AnalyticsModule;
import unnamed.ApiModule;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppSettings;
import unnamed.ApplicationModule;
import unnamed.BillingActivity;
import unnamed.DatabaseModule;
import unnamed.IxriNixApplication;
import unnamed.NetworkModule;
import unnamed.ReceiverModule;
import unnamed.SchedulerModule;
import unnamed.StorageModule;
import unnamed.ThreadModule;

/**
 * The application for the editor tests: the app's component, blog 20001 selected, and WorkManager on
 * an in-memory database (under Robolectric it starts no work, so the tests see what was enqueued).
 */
public class EditorTestApp extends Application implements IxriNixApplication {
    /** Set by a test before the editor opens: the ad removal is owned. */
    public static boolean paid;

    public AppComponentImpl component;

    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(R.style.AppTheme);
        ApplicationModule applicationModule = new ApplicationModule(this) {
            @Override
            public IabHelper createIabHelper(Application context, String base64PublicKey) {
                IabHelper helper = super.createIabHelper(context, base64PublicKey);
                if (paid) {
                    helper.setPurchasedForTest(BillingActivity.SKU_NO_ADS);
                }
                return helper;
            }
        };
        component = new AppComponentImpl(applicationModule, new NetworkModule(), new ApiModule(),
                new DatabaseModule(), new StorageModule(), new AnalyticsModule(), new ReceiverModule(),
                new SchedulerModule(), new ThreadModule());
        AppSettings settings = component.appSettings();
        settings.getPreferences().edit().putString(settings.blogIdKey, "20001").commit();
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    @Override
    public AppComponent getAppComponent() {
        return component;
    }

    /** Runs the main looper until the condition holds (the database is read on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
