/*
 * Screen from which the user buys the ad-removal product. onCreate takes the IabHelper from the
 * application's AppComponent into the inherited billingHelper, binds the views, sets up the
 * toolbar and wires the purchase button. A click reports an existing purchase, launches the
 * purchase flow once billing setup is done, or asks the user to wait. updateAdState switches the
 * button's label between its purchased and purchase texts.
 */
package com.ixrinix.android.ui.billing;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixrinix.android.R;
import com.ixrinix.android.billing.iab.IabHelper;

import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.BillingActivity;
import unnamed.IxriNixApplication;
import unnamed.Logging;
import dagger.internal.Preconditions;

public class PurchasesActivity extends BillingActivity {
    public View mLoadingView;
    public TextView mErrorTextView;
    public Toolbar mToolbar;
    public Button mPurchasePremium;

    /**
     * The helper and the bound views are set before super.onCreate, so BillingActivity's onCreate
     * runs with both already in place.
     */
    @Override public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Builds the dependency graph by hand and fills the injected fields.
        AppComponent appComponent = ((IxriNixApplication) getApplicationContext()).getAppComponent();
        if (appComponent == null) {
            // A missing component fails here, before billingHelper is set.
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        IabHelper helper = ((AppComponentImpl) appComponent).iabHelper();
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
        billingHelper = helper;
        Preconditions.checkNotNull(((AppComponentImpl) appComponent).appSettings(),
                "Cannot return null from a non-@Nullable component method");

        setContentView(R.layout.purchase_fragment);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle(R.string.purchase_activity_button_purchase);

        mPurchasePremium.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // isPurchased is inherited, and it is checked first, so an owner never starts a
                // second purchase.
                if (isPurchased) {
                    // Alert that the user has already purchased no ads.
                    Toast.makeText(PurchasesActivity.this, R.string.purchase_activity_alert_already_purchased, Toast.LENGTH_SHORT).show();
                } else if (billingHelper != null && billingHelper.setupDone) {
                    try {
                        // Starts the flow for the product premium_disable_ads with request code
                        // 60001; the outcome is delivered to the inherited purchaseListener.
                        billingHelper.launchPurchaseFlow(PurchasesActivity.this, "premium_disable_ads", 60001,
                                purchaseListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        // If the helper reports another operation in progress, the exception is
                        // logged and the click has no other effect.
                        Logging.logger.logException(e);
                    }
                } else {
                    // Shown whenever the helper is null or its setup has not finished.
                    Toast.makeText(PurchasesActivity.this, R.string.purchase_activity_alert_initializating_please_wait, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow behaves like the back button; other items go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override public void updateAdState(boolean isAdFree) {
        // true shows the purchased label and false the purchase label.
        if (isAdFree) {
            mPurchasePremium.setText(R.string.purchase_activity_button_purchased);
        } else {
            mPurchasePremium.setText(R.string.purchase_activity_button_purchase);
        }
    }
}
