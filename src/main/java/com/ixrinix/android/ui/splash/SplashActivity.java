/*
 * Starts the app. onCreate pulls the billing helper and settings from the application component,
 * then replaces any pending blog-list refresh with a new one when an access token is stored. Once
 * the ad state arrives through updateAdState, the first launch in the process shows the splash
 * layout for half a second before LoginActivity opens; later calls go straight to LoginActivity.
 */
package com.ixrinix.android.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ixrinix.android.R;
import com.ixrinix.android.base.workmanager.LogOverwritingInputMerger;
import com.ixrinix.android.billing.iab.IabHelper;
import com.ixrinix.android.login.ui.LoginActivity;
import com.ixrinix.android.workers.GetBlogsWorker;

import java.util.concurrent.TimeUnit;

import unnamed.AdsConfigProvider;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppSettings;
import unnamed.BillingActivity;
import unnamed.IxriNixApplication;
import dagger.internal.Preconditions;

public class SplashActivity extends BillingActivity {

    /**
     * Static, so it stays true across new SplashActivity instances for the life of the process.
     */
    public static boolean splashShown = false;

    public AppSettings preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        AppComponent appComponent = ((IxriNixApplication) getApplicationContext()).getAppComponent();
        if (appComponent == null) {
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        IabHelper helper = ((AppComponentImpl) appComponent).iabHelper();
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
        billingHelper = helper;
        Preconditions.checkNotNull(((AppComponentImpl) appComponent).appSettings(), "Cannot return null from a non-@Nullable component method");
        AppSettings appSettings = ((AppComponentImpl) appComponent).appSettings();
        Preconditions.checkNotNull(appSettings, "Cannot return null from a non-@Nullable component method");
        preferences = appSettings;


        // Both fields are set before this call, so any use of them from the base class's onCreate
        // finds them set.
        super.onCreate(savedInstanceState);

        // Cancels earlier refresh jobs under the same tag first, so each launch leaves at most the
        // one request added below.
        WorkManager.getInstance(this).cancelAllWorkByTag("UPDATE_BLOG_LIST");
        // An empty access token skips the refresh, leaving no job queued.
        if(!preferences.getAccessToken().equals("")) {
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            OneTimeWorkRequest request =
                    new OneTimeWorkRequest.Builder(GetBlogsWorker.class)
                            .setConstraints(constraints)
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                            .setInputMerger(LogOverwritingInputMerger.class)
                            .addTag("UPDATE_BLOG_LIST").build();
            WorkManager.getInstance(this).enqueue(request);
        }
    }

    @Override
    public void updateAdState(boolean isAdStateAdFree) {
        ((AdsConfigProvider) getApplicationContext()).setAdFree(isAdStateAdFree);
        if(!splashShown) {
            setContentView(R.layout.activity_splash);
            new Handler().postDelayed(new Runnable() {
            @Override
                public void run() {
                    // Runs 500 ms after the layout is set and finishes the splash so it does not
                    // stay in the back stack.
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }, 500);
            splashShown = true;
        } else {
            Intent homeIntent = new Intent(SplashActivity.this, LoginActivity.class);
            // REORDER_TO_FRONT brings an existing LoginActivity in the task to the front instead
            // of stacking a new one.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(homeIntent);
            finish();
        }
    }

}
