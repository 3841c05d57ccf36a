/*
 * Hosts the post and page editor. It builds a PublishPresenter, places a retained EditorFragment
 * and answers that fragment's publish, save, revert, location and settings callbacks. onCreate
 * wires the presenter from the AppComponent and reads the item id and type from the intent, then
 * from the saved state. For a fresh fragment it starts loading the item once the fragment
 * transaction commits, and setEditorState later fills the fragment with the loaded item. Saves,
 * reverts and publishes go through the presenter, and the results come back through showLoading,
 * showPublishError and finishCreated or finishEdited.
 */
package com.ixrinix.android.editor.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixrinix.android.R;
import com.ixrinix.android.billing.iab.IabHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.search.ReverseGeocodeRequest;

import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.BillingActivity;
import unnamed.DatabaseProvider;
import unnamed.NotificationCenterProvider;
import unnamed.IxriNixApplication;
import unnamed.EditorBridge;
import unnamed.EditorFragment;
import unnamed.EditorModule;
import unnamed.EditorSection;
import unnamed.EditorSettings;
import javax.inject.Provider;
import unnamed.LoadItemObserver;
import unnamed.LoadItemUseCase;
import unnamed.Logging;
import unnamed.PageDao;
import unnamed.PostDao;
import unnamed.ProvideEditorActivityFactory;
import unnamed.ProvideLoadItemUseCaseFactory;
import unnamed.ProvideLocalStoreFactory;
import unnamed.ProvidePageRepositoryFactory;
import unnamed.ProvidePostRepositoryFactory;
import unnamed.ProvidePublishViewFactory;
import unnamed.ProvideRevertPageUseCaseFactory;
import unnamed.ProvideRevertPostUseCaseFactory;
import unnamed.PublishParams;
import unnamed.PublishPresenter;
import unnamed.PublishView;
import unnamed.PostWorkScheduler;
import unnamed.RevertPageObserver;
import unnamed.RevertPostObserver;
import unnamed.SavePageUseCase;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import unnamed.SettingsEditorFragment;
import unnamed.AppSettings;
import io.reactivex.Scheduler;

public class EditorActivity extends BillingActivity implements PublishView,
        EditorFragment.PublishListener,
        EditorFragment.SaveListener,
        EditorFragment.RevertListener,
        SettingsEditorFragment.LocationListener,
        SettingsEditorFragment.SettingsListener {

    static {
        // Set once when the class loads, before any instance inflates views, so AppCompat can use
        // vector drawables referenced from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Either created in onCreate or the retained instance found by tag; setEditorState assigns it
     * again from the fragment manager.
     */
    public EditorFragment editorFragment;

    public PublishPresenter presenter;
    /**
     * Stays -1 when the intent carries no ITEM_ID, and onSave treats -1 as a new item.
     */
    public long                itemId;
    /**
     * Compared with PAGE to choose between the page and post paths; any other value, null
     * included, takes the post path.
     */
    public String              itemType;
    public String[]            labels;
    public AppBarLayout        appBarLayout;
    public View                editorContainer;
    public View                loadingView;

    /**
     * Both are written only by updateAdState. pendingPublish holds the last showAds value, and
     * isReady turns true on the first call, which lets flushPendingPublish and the post-commit
     * task apply the value again.
     */
    public boolean pendingPublish = false;
    public boolean isReady = false;

    /**
     * Does nothing below Android M, where permissions are granted at install. Otherwise it either
     * shows the rationale dialog, whose OK button makes the request, or makes the request at once.
     * Request code 1003 is the one onRequestPermissionsResult handles.
     */
    public void requestLocationPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Logging.logger.logMessage(getString(R.string.log_request_permissions_location));

            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
                        builder.setMessage(R.string.access_fine_location_permission_rationale)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EditorActivity.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1003);
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

            } else {

                // No explanation needed, we can request the permission.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1003);
            }
        }
    }

    public boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Holds the fused location client from the AppComponent; onPickLocation reads the last known
     * location through it.
     */
    public FusedLocationProviderClient appSettings;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter, billingHelper (a field inherited from BillingActivity) and the location
        // client are all assigned before super.onCreate runs.
        AppComponent appComponent = ((IxriNixApplication) getApplicationContext()).getAppComponent();
        EditorModule module = new EditorModule(this);
        if (appComponent == null) {
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(module, EditorModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);

        // Dependency graph wired by hand from the module and the application component
        DoubleCheck.provider(new ProvideEditorActivityFactory(module));
        Provider viewProvider = DoubleCheck.provider(new ProvidePublishViewFactory(module));
        DatabaseProvider serviceProvider = new DatabaseProvider(appComponent);
        // DoubleCheck memoizes each provider. The load use case and the revert-post use case
        // therefore get the same post repository, and both revert use cases get the same local
        // store.
        Provider postRepositoryProvider = DoubleCheck.provider(
                new ProvidePostRepositoryFactory(module, serviceProvider));
        Provider loadItemProvider = DoubleCheck.provider(
                new ProvideLoadItemUseCaseFactory(module, postRepositoryProvider));
        Provider pageRepositoryProvider = DoubleCheck.provider(
                new ProvidePageRepositoryFactory(module, serviceProvider));
        NotificationCenterProvider apiProvider = new NotificationCenterProvider(appComponent);
        Provider localStoreProvider = DoubleCheck.provider(
                new ProvideLocalStoreFactory(module, serviceProvider));
        Provider revertPostProvider = DoubleCheck.provider(
                new ProvideRevertPostUseCaseFactory(module, apiProvider, postRepositoryProvider, localStoreProvider));
        Provider revertPageProvider = DoubleCheck.provider(
                new ProvideRevertPageUseCaseFactory(module, apiProvider, pageRepositoryProvider, localStoreProvider));

        IabHelper helper = ((AppComponentImpl) appComponent).iabHelper();
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
        billingHelper = helper;
        Preconditions.checkNotNull(((AppComponentImpl) appComponent).appSettings(),
                "Cannot return null from a non-@Nullable component method");

        PublishView view = (PublishView) viewProvider.get();
        Scheduler ioScheduler = ((AppComponentImpl) appComponent).ioScheduler();
        Preconditions.checkNotNull(ioScheduler, "Cannot return null from a non-@Nullable component method");
        Scheduler uiScheduler = ((AppComponentImpl) appComponent).uiScheduler();
        Preconditions.checkNotNull(uiScheduler, "Cannot return null from a non-@Nullable component method");
        LoadItemUseCase loadItemUseCase = (LoadItemUseCase) loadItemProvider.get();
        PostDao postRepository = (PostDao) postRepositoryProvider.get();
        PageDao pageRepository = (PageDao) pageRepositoryProvider.get();
        PostWorkScheduler revertPostUseCase = (PostWorkScheduler) revertPostProvider.get();
        SavePageUseCase revertPageUseCase = (SavePageUseCase) revertPageProvider.get();
        AppSettings userSession = ((AppComponentImpl) appComponent).appSettings();
        Preconditions.checkNotNull(userSession, "Cannot return null from a non-@Nullable component method");
        presenter = new PublishPresenter(view, ioScheduler, uiScheduler, loadItemUseCase, postRepository,
                pageRepository, revertPostUseCase, revertPageUseCase, userSession);

        FusedLocationProviderClient locationClient = ((AppComponentImpl) appComponent).locationClientProvider.get();
        Preconditions.checkNotNull(locationClient, "Cannot return null from a non-@Nullable component method");
        this.appSettings = locationClient;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        editorContainer = findViewById(R.id.editor_container);
        loadingView     = findViewById(R.id.editor_loading);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // An intent without ITEM_ID leaves itemId at -1, which marks a new item; ITEM_TYPE may be
        // null.
        if (getIntent() != null) {
            itemId   = getIntent().getLongExtra("ITEM_ID", -1);
            itemType = getIntent().getStringExtra("ITEM_TYPE");
        }

        // Values found in the saved state replace those from the intent; any key that is absent
        // leaves the intent value in place.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("STATE_ITEM_ID")) {
                itemId = savedInstanceState.getInt("STATE_ITEM_ID");
            }
            if (savedInstanceState.containsKey("STATE_ITEM_TYPE")) {
                itemType = savedInstanceState.getString("STATE_ITEM_TYPE");
            }
            if (savedInstanceState.containsKey("STATE_LABELS")) {
                labels   = savedInstanceState.getStringArray("STATE_LABELS");
            }
            if (savedInstanceState.containsKey("STATE_EDITOR_ITEM_SETTINGS")) {
                PublishParams editorItemSettings = (PublishParams) savedInstanceState.getSerializable(
                        "STATE_EDITOR_ITEM_SETTINGS");
            }
        }

        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("EDITOR_FRAGMENT");
        // No fragment under the tag means a first launch: a new retained fragment is added, and
        // the item is loaded after the transaction commits. A tag hit means the retained fragment
        // survived a recreation, so only its listeners are attached again and the ad state is
        // applied again, with no new load.
        if (fragment == null) {
            editorFragment = new EditorFragment();
            editorFragment.setRetainInstance(true);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.editor_container, editorFragment, "EDITOR_FRAGMENT")
                    .runOnCommit(() -> {
                        PublishPresenter presenter = this.presenter;
                        presenter.stateHelper.execute(new LoadItemUseCase.Params(presenter.blogId))
                                .subscribeOn(presenter.ioScheduler)
                                .observeOn(presenter.mainScheduler)
                                .subscribe(new LoadItemObserver(presenter));
                        if (isReady) {
                            updateAdState(pendingPublish);
                        }
                    })
                    .commit();
        } else {
            editorFragment = (EditorFragment) fragment;
            editorFragment.setSaveListener(this);
            editorFragment.setPublishListener(this);
            editorFragment.setRevertListener(this);
            flushPendingPublish();
        }

        MapEngine.getInstance().init(new ApplicationContext(this), new OnEngineInitListener() {
            @Override
            public void onEngineInitializationCompleted(
                    final OnEngineInitListener.Error error
            ) {
                if (error == OnEngineInitListener.Error.NONE) {
                    // Engine initialized.
                } else {
                    // Engine is not initialized.
                }
            }
        });
    }

    /**
     * Does nothing until updateAdState has run at least once. After that it applies the last
     * showAds value again, for example to a retained fragment after a rotation.
     */
    public final void flushPendingPublish() {
        if (!isReady) {
            return;
        }

        updateAdState(pendingPublish);
    }

    @Override
    public void setEditorState(String pageTitle, String pageContent, PublishParams itemSettings,
                               boolean isPublished, boolean hasOptions) {
        // The fragment is looked up by tag and cast without a null check, so it must already be
        // added when this method is called.
        EditorFragment fragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag("EDITOR_FRAGMENT");

        // The fields are set before loadContent so that it shows the loaded title, body and
        // settings. The listeners are attached here too, which covers a fragment created in
        // onCreate without them.
        fragment.pageTitle = pageTitle;
        fragment.pageContent = pageContent;
        fragment.itemSettings = itemSettings;
        fragment.isPublished = isPublished;
        fragment.hasOptions = hasOptions;
        fragment.saveListener = this;
        fragment.publishListener = this;
        fragment.revertListener = this;

        fragment.loadContent();
        editorFragment = fragment;
        // The menu shows save/publish or update/revert by isPublished, known only now.
        invalidateOptionsMenu();
    }

    @Override
    public void onRevert(String html) {
        // showLoading hides the editor before the request starts, and the revert observers report
        // the outcome. An itemType of PAGE sends a SavePageUseCase.SaveRequest with the item id,
        // the blog id and the html to restore; POST or null sends a PostWorkScheduler.SaveRequest
        // instead.
        PublishPresenter presenter = this.presenter;
        presenter.view.showLoading();
        if ("PAGE".equals(presenter.view.getItemType())) {
            presenter.pageSaveUseCase.execute(new SavePageUseCase.SaveRequest(presenter.view.getItemId(), presenter.blogId, html))
                    .subscribeOn(presenter.ioScheduler)
                    .observeOn(presenter.mainScheduler)
                    .subscribe(new RevertPageObserver(presenter));
        } else {
            presenter.saveUseCase.execute(new PostWorkScheduler.SaveRequest(presenter.view.getItemId(), presenter.blogId, html))
                    .subscribeOn(presenter.ioScheduler)
                    .observeOn(presenter.mainScheduler)
                    .subscribe(new RevertPostObserver(presenter));
        }
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    @Override
    public String[] getLabels() {
        return labels;
    }

    @Override
    public void onBackPressed() {
        // With entries on the back stack, back pops one of them and restores the editor title.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

            EditorFragment editorFragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag("EDITOR_FRAGMENT");
            if (isFinishing() || editorFragment == null) {
                return;
            }

            // Back first leaves the editor's own modes, one per press. When the toolbar is not
            // hidden, it calls showMainToolbar; when the toolbar is hidden and source mode is on,
            // it toggles source mode off; only otherwise does it ask whether to discard changes.
            boolean promptUserDiscardChanges = false;
            if (!editorFragment.editorBridge.isToolbarHidden()) {
                editorFragment.editorBridge.showMainToolbar();
            } else if (editorFragment.editorBridge.isSourceMode()) {
                editorFragment.editorBridge.toggleHtmlSource();
            } else {
                promptUserDiscardChanges = true;
            }

            if (promptUserDiscardChanges) {
                this.runOnUiThread(() ->
                        new AlertDialog.Builder(EditorActivity.this)
                                .setMessage(R.string.editor_popup_discard_changes_confirmation)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.common_actions_confirmation_option_true, (di, which) -> {
                                    di.dismiss();
                                    // finish runs without setResult here, so the caller receives
                                    // the default RESULT_CANCELED.
                                    finish();
                                })
                                .setNegativeButton(R.string.common_actions_confirmation_option_false, (di, which) -> {
                                    di.dismiss();
                                })
                                .show());
            }
        } else {
            getSupportFragmentManager().popBackStackImmediate();
            setTitle(R.string.editor_title);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the location request code is handled: a grant calls onPickLocation again, and this
        // time it passes the permission check.
        switch (requestCode) {
            case 1003: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Logging.logger.logMessage("Location Permission granted");
                    onPickLocation();

                } else {

                    Logging.logger.logMessage(getString(R.string.log_request_permissions_result_denied));
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // showLoading and showPublishError toggle the same three views in opposite directions.
        editorContainer.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getItemType() {
        return this.itemType;
    }

    @Override
    public void onPickLocation() {
        Logging.logger.logMessage("Picking location for post");

        // The outer catch logs any exception from the permission check or from starting the
        // location request, instead of letting it escape.
        try {
            if (hasLocationPermission()) {
                this.appSettings.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        // A successful task can still hold a null location when the device has no
                        // last known fix. The settings screen must also be present under the
                        // editor_settings tag; if either is missing, nothing is filled in.
                        if (task.isSuccessful()) {
                            Location location = task.getResult();

                            EditorSection settingsFragment = (EditorSection) EditorActivity.this
                                    .getSupportFragmentManager()
                                    .findFragmentByTag("editor_settings");

                            if (settingsFragment != null && location != null) {

                                Double latitude = location.getLatitude();
                                Double longitude = location.getLongitude();

                                SettingsEditorFragment settingsEditorFragment = (SettingsEditorFragment) settingsFragment;
                                // Coordinates are written as latitude,longitude using
                                // Double.toString. For example, 48.8566 and 2.3522 give
                                // 48.8566,2.3522.
                                settingsEditorFragment.coordinatesView.setText(
                                        latitude + "," + longitude);
                                GeoCoordinate geoCoordinate = new GeoCoordinate(latitude, longitude);

                                ReverseGeocodeRequest request = new ReverseGeocodeRequest(geoCoordinate);

                                try {
                                    // The reverse-geocode result goes to the settings fragment,
                                    // which is passed as the request's listener; if the request
                                    // fails to start, the failure is only logged.
                                    request.execute(settingsEditorFragment);
                                } catch(Exception e) {
                                    Logging.logger.logException(e);
                                }
                            }
                        }
                    }
                });
            } else {
                requestLocationPermission();
            }
        } catch (Exception e) {
            Logging.logger.logException(e);
        }
    }

    @Override
    public void showPublishError() {
        editorContainer.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        Toast.makeText(this, R.string.editor_activity_error_publish_failed_generic, Toast.LENGTH_LONG).show();
    }

    @Override
    public void finishEdited() {
        // isNew tells the caller whether an existing item was edited (false) or a new one created
        // (true); ITEM_TYPE is passed back unchanged.
        Intent data = new Intent();
        data.putExtra("isNew", false);
        data.putExtra("ITEM_TYPE", itemType);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finishCreated() {
        Intent data = new Intent();
        data.putExtra("isNew", true);
        data.putExtra("ITEM_TYPE", itemType);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onPublish(String title, String html) {
        // Publishes with the settings the editor fragment currently holds.
        PublishParams itemSettings = editorFragment.itemSettings;
        presenter.publish(title, html, itemSettings);
    }

    @Override
    public void updateAdState(boolean showAds) {
        // The flag is recorded and isReady set before the fragment is touched, so
        // flushPendingPublish can apply it later even if no fragment exists yet.
        this.pendingPublish = showAds;
        this.isReady = true;
        if(this.editorFragment != null) {
            // With ads off, the editor buttons are hidden and an EditorSettings is created when
            // the fragment has none and its bridge exists. The schedule and location cards are
            // then turned off. Labels are passed to the editor settings whether ads are on or off.
            if(!showAds) {
                this.editorFragment.editorBridge.hideEditorButtons();
                if(this.editorFragment.editorSettings == null) {
                    EditorSettings editorSettings = new EditorSettings();
                    EditorBridge bridge = this.editorFragment.editorBridge;
                    if (bridge != null) {
                        this.editorFragment.editorSettings = editorSettings;
                        bridge.setSourceButtonVisible(this.editorFragment.editorSettings.sourceButtonVisible);
                    }
                }
                this.editorFragment.editorSettings.showScheduleCard = false;
                this.editorFragment.editorSettings.showLocationCard = false;
            }
            this.editorFragment.editorSettings.setLabels(this.labels);
        }
    }

    @Override
    public void setLabels(String[] labels) {
        // Only stored here; the labels reach the editor settings on the next updateAdState call.
        this.labels = labels;
    }

    @Override
    public void onSave(String title, String html) {
        PublishParams itemSettings = editorFragment.itemSettings;
        // A new item (itemId -1) is always saved with status DRAFT, and the change is made on the
        // fragment's own settings object.
        if (getItemId() == -1) {
            itemSettings.status = "DRAFT";
        }

        PublishPresenter presenter = this.presenter;
        // Uses the same PAGE test as onRevert: PAGE saves a page, and any other type saves a post.
        presenter.view.showLoading();
        if ("PAGE".equals(presenter.view.getItemType())) {
            presenter.savePage(title, html, itemSettings);
        } else {
            presenter.savePost(title, html, itemSettings);
        }
    }

    @Override
    public void onSettingsSaved(PublishParams itemSettings) {
        ((SettingsEditorFragment.SettingsListener)
                getSupportFragmentManager().findFragmentByTag("EDITOR_FRAGMENT")).onSettingsSaved(itemSettings);
        getSupportFragmentManager().popBackStack();
    }
}
