/*
 * Main screen: a bottom navigation bar switches the content area between post, page, comment and
 * statistics lists, and each switch is pushed onto the fragment back stack. A floating button
 * opens the editor for a new post or page. onCreate resolves its collaborators from the
 * application component, builds a MainPresenter with this activity as its view, and starts on the
 * post list; the MainView methods here (user profile, created or updated items, ad state) are what
 * the presenter can call back. Created and updated items are announced by local broadcast and
 * counted toward an interstitial ad, with the counter kept in AppSettings. MoPub, Glide and the
 * connectivity receiver follow the activity lifecycle, with the receiver registered in onStart and
 * removed in onStop.
 */
package com.ixrinix.android.ui.mainscreen;

import android.app.SearchManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.ixrinix.android.R;
import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.billing.iab.IabHelper;
import com.ixrinix.android.comments.ui.CommentsListFragment;
import com.ixrinix.android.pages.ui.PageListFrament;
import com.ixrinix.android.posts.ui.PostListFragment;
import com.ixrinix.android.statistics.ui.StatisticsFragment;
import com.ixrinix.android.ui.account.AccountActivity;
import com.ixrinix.android.ui.search.SearchActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;

import hotchemi.android.rate.AppRate;

import unnamed.AccountManager;
import unnamed.AccountManagerImpl;
import unnamed.AdsConfigProvider;
import unnamed.AnalyticsTracker;
import unnamed.AnalyticsTrackerImpl;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.BillingActivity;
import unnamed.IxriNixApplication;
import unnamed.ConnectivityListener;
import unnamed.ConnectivityReceiver;
import unnamed.BlogDao;
import unnamed.EmailManager;
import unnamed.GetUserInfo;
import unnamed.ItemDataSource;
import unnamed.Logging;
import unnamed.MainPresenter;
import unnamed.MainView;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import unnamed.UserInfoObserver;

public class MainActivity extends BillingActivity implements MainView,
        BottomNavigationView.OnNavigationItemSelectedListener,
        ConnectivityListener {
    /**
     * Set once in onCreate; its GetUserInfo and schedulers are also used directly by
     * onCreateOptionsMenu.
     */
    public MainPresenter presenter;
    /**
     * Role string from the component; "AUTHOR" and "READER" restrict the tabs, and "READER" also
     * leaves the floating button unchanged.
     */
    public String blogRole;
    public AppSettings preferences;
    /**
     * Stays null while the user is ad-free, because updateAdState returns before creating it.
     */
    public MoPubInterstitial interstitial;
    /**
     * Circle-cropped avatar cached for the toolbar profile icon; cleared in onPause, so the next
     * onCreateOptionsMenu loads it again.
     */
    public Drawable avatarDrawable;

    public ConnectivityReceiver connectivityReceiver;
    /**
     * Starts true, so the app is treated as online until the receiver reports otherwise.
     */
    public boolean connected = true;

    public BottomNavigationView bottomNavigation;

    public FloatingActionButton floatingActionButton;

    public Toolbar toolbar;

    public AppBarLayout mAppbarLayout;

    public AnalyticsTracker userTracker;
    public MenuItem searchMenuItem;
    public AccountManager itemNavigator;
    public MenuItem profileMenuItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Resolve the dependencies from the application component
        AppComponent appComponent = ((IxriNixApplication) getApplicationContext()).getAppComponent();
        // The application must have built its component before this activity is created; otherwise
        // onCreate stops here.
        if (appComponent == null) {
            throw new NullPointerException();
        }
        // Each dependency taken from the component is checked; a null throws NullPointerException
        // with the given message and aborts onCreate.
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        IabHelper iabHelper = ((AppComponentImpl) appComponent).iabHelper();
        Preconditions.checkNotNull(iabHelper, "Cannot return null from a non-@Nullable component method");
        // billingHelper is assigned before super.onCreate runs further down, so the billing base
        // class already has it.
        billingHelper = iabHelper;
        Preconditions.checkNotNull(((AppComponentImpl) appComponent).appSettings(),
                "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(this, "Cannot return null from a non-@Nullable @Provides method");
        Scheduler ioScheduler = ((AppComponentImpl) appComponent).ioScheduler();
        Preconditions.checkNotNull(ioScheduler, "Cannot return null from a non-@Nullable component method");
        Scheduler uiScheduler = ((AppComponentImpl) appComponent).uiScheduler();
        Preconditions.checkNotNull(uiScheduler, "Cannot return null from a non-@Nullable component method");
        MainPresenter presenter = new MainPresenter(this,
                ioScheduler, uiScheduler);
        EmailManager emailManager = ((AppComponentImpl) appComponent).emailManager();
        Preconditions.checkNotNull(emailManager, "Cannot return null from a non-@Nullable component method");
        IxriNixDatabase database = ((AppComponentImpl) appComponent).database();
        Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable component method");
        // GetUserInfo combines the email manager with the uploaded-photo DAO; onCreateOptionsMenu
        // executes it when no avatar is cached.
        GetUserInfo getUserInfo = new GetUserInfo(emailManager,
                database.uploadedPhotoDao());
        Preconditions.checkNotNull(getUserInfo, "Cannot return null from a non-@Nullable @Provides method");
        presenter.getUserInfo = getUserInfo;
        IxriNixDatabase dataBase = ((AppComponentImpl) appComponent).database();
        Preconditions.checkNotNull(dataBase, "Cannot return null from a non-@Nullable component method");
        BlogDao blogDao = dataBase.blogDao();
        Preconditions.checkNotNull(blogDao, "Cannot return null from a non-@Nullable @Provides method");
        AppSettings preferences = ((AppComponentImpl) appComponent).appSettings();
        Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(new ItemDataSource(blogDao, preferences),
                "Cannot return null from a non-@Nullable @Provides method");
        Preconditions.checkNotNull(((AppComponentImpl) appComponent).appSettings(),
                "Cannot return null from a non-@Nullable component method");
        this.presenter = presenter;

        String role = ((AppComponentImpl) appComponent).blogRole();
        Preconditions.checkNotNull((Object) role, "Cannot return null from a non-@Nullable component method");
        blogRole = role;
        AppSettings appSettings = ((AppComponentImpl) appComponent).appSettings();
        Preconditions.checkNotNull(appSettings, "Cannot return null from a non-@Nullable component method");
        this.preferences = appSettings;
        AnalyticsTracker tracker = ((AppComponentImpl) appComponent).analyticsTracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        userTracker = tracker;
        AccountManager navigator = ((AppComponentImpl) appComponent).accountManager();
        Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
        itemNavigator = navigator;

        // The layout is set and ButterKnife fills the toolbar, button and app bar fields before
        // super.onCreate, so setSupportActionBar below gets a bound toolbar.
        setContentView(R.layout.main_activity_bottom_nav);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        MoPub.onCreate(this);

        setSupportActionBar(toolbar);

        ((AnalyticsTrackerImpl) userTracker).setUserId(this.preferences.getUserId());
        Crashlytics.setUserIdentifier(this.preferences.getUserId());
        Crashlytics.setString("BLOG_ROLE", blogRole);

        // installDays and remindInterval are the limits onResume's check compares the stored
        // install date and remind interval with.
        AppRate r = AppRate.with(this);
        r.setInstallDays(5);
        r.setRemindInterval(2);
        r.setShowLaterButton(true);
        // -1, -2 and -3 match DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL.
        // The neutral "Later" button only exists because setShowLaterButton is set above.
        r.setOnClickButtonListener(which -> {
            if (which == -1) {
                Answers.getInstance().logCustom(new CustomEvent("App rating")
                        .putCustomAttribute("Value", "Rating Now"));
            }
            if (which == -2) {
                Answers.getInstance().logCustom(new CustomEvent("App rating")
                        .putCustomAttribute("Value", "No, thanks"));
            }
            if (which == -3) {
                Answers.getInstance().logCustom(new CustomEvent("App rating")
                        .putCustomAttribute("Value", "Later"));
            }
        });

        // monitor() writes the install date only while it is still unset, so later launches never
        // push the rating delay back, and counts this launch (also on recreation after a
        // configuration change) for onResume's check.
        r.monitor();

        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);

        // Authors and readers cannot open pages, comments or statistics; any other role, including
        // an unrecognised one, keeps all four tabs.
        if ("AUTHOR".equals(blogRole) || "READER".equals(blogRole)) {
            bottomNavigation.getMenu().findItem(R.id.nav_pages).setEnabled(false);
            bottomNavigation.getMenu().findItem(R.id.nav_comments).setEnabled(false);
            bottomNavigation.getMenu().findItem(R.id.nav_stats).setEnabled(false);
        }

        // The post list becomes the first back-stack entry, so pressing back from it pops that
        // entry and then closes the activity.
        showPostList();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code and data reach the presenter; the request code is dropped.
        presenter.handleActivityResult(resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume(this);
        Glide.with(this).resumeRequests();
        // Checked on every resume against the limits set in onCreate.
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public void onBackPressed() {
        MoPub.onBackPressed(this);
        // Trace with the stack [postList, pageList]: the pop leaves the post list showing, its
        // title, tab and button are restored, one entry remains, and the method returns. A second
        // back pops postList, the count is 0, and super closes the activity.
        if (!isFinishing()) {
            getSupportFragmentManager().popBackStackImmediate();
            Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
            // The listener is detached so that setSelectedItemId below only moves the highlight,
            // instead of calling onNavigationItemSelected and pushing yet another fragment.
            bottomNavigation.setOnNavigationItemSelectedListener(null);
            if (contentFragment instanceof PostListFragment) {
                setTitle(R.string.main_activity_navigation_drawer_menu_action_posts);
                bottomNavigation.setSelectedItemId(R.id.nav_posts);
                setupPostFab();
            }
            if (contentFragment instanceof PageListFrament) {
                setTitle(R.string.main_activity_navigation_drawer_menu_action_pages);
                bottomNavigation.setSelectedItemId(R.id.nav_pages);
                setupPageFab();
            }
            if (contentFragment instanceof CommentsListFragment) {
                setTitle(R.string.main_activity_navigation_drawer_menu_action_comments);
                bottomNavigation.setSelectedItemId(R.id.nav_comments);
                hideFab();
            }
            if (contentFragment instanceof StatisticsFragment) {
                setTitle(R.string.main_activity_navigation_drawer_menu_action_statistics);
                bottomNavigation.setSelectedItemId(R.id.nav_stats);
                hideFab();
            }
            bottomNavigation.setOnNavigationItemSelectedListener(this);
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
        MoPub.onPause(this);
        // The presenter's subscriptions end when the screen leaves the foreground.
        presenter.dispose();
        avatarDrawable = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only present when ads were enabled in updateAdState.
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
        MoPub.onDestroy(this);
        Glide.get(this).clearMemory();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; each start registers a new receiver instance.
        unregisterReceiver(connectivityReceiver);
        MoPub.onStop(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        MoPub.onStart(this);
        IntentFilter filters = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new ConnectivityReceiver(this);
        // Connectivity broadcasts reach onConnectivityChanged through this receiver.
        registerReceiver(connectivityReceiver, filters);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_main_menu, menu);
        searchMenuItem = menu.findItem((R.id.action_search));
        // Opens the search screen with an empty query; returning false lets the click also go to
        // onOptionsItemSelected, which ignores this id.
        searchMenuItem.setOnMenuItemClickListener(item -> {
            Intent i = new Intent(MainActivity.this, SearchActivity.class);
            i.setAction(Intent.ACTION_SEARCH);
            i.putExtra(SearchManager.QUERY, "");
            startActivity(i);
            return false;
        });

        profileMenuItem = menu.findItem((R.id.action_view_profile));
        // A cached avatar is reused; otherwise the default icon stays until the user info is
        // loaded below.
        if (avatarDrawable != null) {
            profileMenuItem.setIcon(avatarDrawable);
        }
        profileMenuItem.setOnMenuItemClickListener(item -> {
            openAccount();
            return false;
        });

        if (avatarDrawable == null) {
            // The lookup runs on the I/O scheduler and is observed on the UI scheduler, with
            // UserInfoObserver receiving the result.
            presenter.getUserInfo.execute(new GetUserInfo.Params(false))
                    .subscribeOn(presenter.ioScheduler)
                    .observeOn(presenter.uiScheduler)
                    .subscribe(new UserInfoObserver(presenter));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // While this callback runs, getSelectedItemId still holds the previous tab, so tapping the
        // current tab replaces nothing; returning true keeps it highlighted.
        if (itemId == bottomNavigation.getSelectedItemId()) {
            return true;
        }

        if (itemId == R.id.nav_posts) {
            showPostList();
        } else if (itemId == R.id.nav_pages) {
            showPageList();
        } else if (itemId == R.id.nav_comments) {
            showCommentsList();
        } else if (itemId == R.id.nav_stats) {
            showStatistics();
        }

        // Re-expands the app bar so the new list is not shown under a collapsed toolbar.
        mAppbarLayout.setExpanded(true, true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A filter request without extras makes the post list open its filter dialog.
        if (item.getItemId() == R.id.action_filter) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.ixrinix.android.push.action_filter"));
            return true;
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the post list has a filter.
        menu.findItem(R.id.action_filter).setVisible(bottomNavigation.getSelectedItemId() == R.id.nav_posts);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPageCreated() {
        // An offline user gets a snackbar; the broadcast and the ad counter still run.
        if (!connected) {
            showOfflineSnackbar();
        }

        // Created and updated pages share this action, just as posts share post_updated, so the
        // list fragments refresh the same way in both cases.
        Intent i = new Intent("com.ixrinix.android.push.page_updated");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        // Each created or updated item counts toward the next interstitial.
        showInterstitialIfDue();
    }

    @Override
    public void onPageUpdated() {
        if (!connected) {
            showOfflineSnackbar();
        }

        Intent i = new Intent("com.ixrinix.android.push.page_updated");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        showInterstitialIfDue();
    }

    @Override
    public void onPostUpdated(){
        if (!connected) {
            showOfflineSnackbar();
        }

        Intent i = new Intent("com.ixrinix.android.push.post_updated");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        showInterstitialIfDue();
    }

    @Override
    public void onPostCreated() {
        if (!connected) {
            showOfflineSnackbar();
        }

        Intent i = new Intent("com.ixrinix.android.push.post_updated");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        showInterstitialIfDue();
    }

    @Override
    public void updateAdState(boolean isAdFree){
        ((AdsConfigProvider) getApplicationContext()).setAdFree(isAdFree);
        if (isAdFree) {
            return;
        }
        // The switch value is the constant "google", so the first case picks the ad unit.
        switch ("google".toLowerCase()){
            case "google": {
                interstitial = new MoPubInterstitial(this,
                        "YOUR_MOPUB_GOOGLE_AD_UNIT_ID");
                break;
            }
            case "amazon": {
                interstitial = new MoPubInterstitial(this,
                        "YOUR_MOPUB_AMAZON_AD_UNIT_ID");
                break;
            }
        }
        // Loading is asynchronous; showInterstitialIfDue only shows the ad once isReady is true.
        interstitial.load();
    }

    public void hideFab() {
        floatingActionButton.hide();
    }

    public void setupPostFab() {
        // Readers cannot create posts, so the button keeps whatever state it already had.
        if ("READER".equals(blogRole)) {
            return;
        }
        // Hidden before the icon and click handler are swapped, then shown again with the new
        // ones.
        floatingActionButton.hide();
        floatingActionButton.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.pencil));
        floatingActionButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ITEM_TYPE", "POST");
            ((AccountManagerImpl) itemNavigator).openEditor(this, 1, bundle);
        });
        floatingActionButton.show();
    }

    public void setupPageFab() {
        if ("READER".equals(blogRole)) {
            return;
        }
        floatingActionButton.hide();
        floatingActionButton.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.newpage));
        floatingActionButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ITEM_TYPE", "PAGE");
            ((AccountManagerImpl) itemNavigator).openEditor(this, 2, bundle);
        });
        floatingActionButton.show();
    }

    public void openAccount() {
        Intent intent = new Intent(MainActivity.this, AccountActivity.class);
        startActivity(intent);
    }

    public void showPostList() {
        // A new fragment is built on every call, but showFragment discards it when one with the
        // same tag already exists.
        PostListFragment postListFragment = new PostListFragment();
        setTitle(getString(R.string.main_activity_navigation_drawer_menu_action_posts));
        showFragment(postListFragment, "postList");
        setupPostFab();
    }

    public void showPageList() {
        PageListFrament pageListFrament = new PageListFrament();
        setTitle(getString(R.string.main_activity_navigation_drawer_menu_action_pages));
        showFragment(pageListFrament, "pageList");
        setupPageFab();
    }

    public void showCommentsList() {
        CommentsListFragment commentsListFragment = new CommentsListFragment();
        setTitle(getString(R.string.main_activity_navigation_drawer_menu_action_comments));
        showFragment(commentsListFragment, "commentsList");
        hideFab();
    }

    public void showStatistics() {
        StatisticsFragment statisticsFragment = new StatisticsFragment();
        setTitle(getString(R.string.main_activity_navigation_drawer_menu_action_statistics));
        showFragment(statisticsFragment, "statistics");
        hideFab();
    }

    public final void showFragment(Fragment fragment, String tag) {
        // A fragment already registered under this tag, for example one kept on the back stack, is
        // reused so that its state survives.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tag);

        if (currentFragment == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_main, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_main, currentFragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }

        // Makes onPrepareOptionsMenu run again, so the filter action follows the selected tab.
        invalidateOptionsMenu();
    }

    @Override
    public void showUserProfile(String userName, String userEmail, String userAvatarUrl) {
        // Skipped while the activity is finishing, so no image load or hint starts on a closing
        // screen.
        if (!isFinishing()) {
            (AppUtils.getImageLoader(getApplicationContext())
                    .asDrawable()
                    .load(userAvatarUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .into(new SimpleTarget(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            // Kept in avatarDrawable so that a rebuilt options menu can set the
                            // icon without loading it again.
                            MainActivity.this.avatarDrawable = DrawableCompat.wrap((Drawable) resource);
                            profileMenuItem.setIcon(MainActivity.this.avatarDrawable);
                        }
                    });

            Crashlytics.setString("USER_LOCALE",
                    ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0).getDisplayName());
            Crashlytics.setUserEmail(userEmail);

            if (!preferences.getPreferences().getBoolean(preferences.settingsHintShownKey, false)) {
                // The flag is written before the hint appears, so the hint is shown at most once
                // per install, even if it is dismissed.
                preferences.getPreferences().edit().putBoolean(preferences.settingsHintShownKey, true).apply();

                String title = MainActivity.this.getString(R.string.settings_hint_title);
                String message = MainActivity.this.getString(R.string.settings_hint_description);
                TapTarget secondShowcaseBuilder = TapTarget.forToolbarMenuItem(toolbar, R.id.action_view_profile,
                        title, message);

                secondShowcaseBuilder.outerCircleColor(R.color.ixrinix_bluegray_500);
                secondShowcaseBuilder.outerCircleAlpha(0.96F);
                secondShowcaseBuilder.targetCircleColor(R.color.ixrinix_orange_700);
                secondShowcaseBuilder.titleTextSize(20);
                secondShowcaseBuilder.titleTextColor(R.color.ixrinix_white_50);
                secondShowcaseBuilder.descriptionTextSize(16);
                secondShowcaseBuilder.descriptionTextColor(R.color.primaryColor);
                secondShowcaseBuilder.titleTextColor(R.color.ixrinix_white_50);
                secondShowcaseBuilder.descriptionTextColor(R.color.ixrinix_white_50);
                // The typefaces throw IllegalArgumentException("Cannot use a null typeface") for null.
                Typeface typeface = Typeface.SANS_SERIF;
                secondShowcaseBuilder.titleTypeface(typeface);
                secondShowcaseBuilder.descriptionTypeface(typeface);
                secondShowcaseBuilder.dimColor(R.color.ixrinix_bluegray_500);
                secondShowcaseBuilder.drawShadow(true);
                secondShowcaseBuilder.cancelable(true);
                secondShowcaseBuilder.tintTarget(false);
                secondShowcaseBuilder.transparentTarget(true);
                secondShowcaseBuilder.targetRadius(20);

                // Tapping the highlighted profile icon closes the hint and opens the account
                // screen, the same target as the profile menu item.
                TapTargetView.showFor(this, secondShowcaseBuilder,
                        new TapTargetView.Listener() {
                            @Override
                            public void onTargetClick(TapTargetView showcase) {
                                showcase.dismiss(true);
                                MainActivity.this.openAccount();
                            }
                        });
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Only stored here; the create and update callbacks read it when they decide whether to
        // show the offline snackbar.
        connected = isConnected;
    }

    public final void showOfflineSnackbar() {
        // Shown in the main layout for the long duration, with white action text on the success
        // colour.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main_layout_cl),
                R.string.common_info_action_will_resume_when_online, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.successfull_operation));
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    public final void showInterstitialIfDue() {
        // Example with the default threshold 10: a stored count of 10 becomes 11, which exceeds
        // 10; if the user is not ad-free and the ad is ready, it is shown and the count resets to
        // 0.
        int updateCounter = preferences.getPreferences().getInt(preferences.interstitialCounterKey, 0);
        updateCounter = updateCounter + 1;

        int savedThreshold = preferences.getPreferences().getInt(preferences.interstitialThresholdKey, 10);
        // The new count is saved before the check, so updates keep counting even for ad-free
        // users.
        preferences.getPreferences().edit().putInt(preferences.interstitialCounterKey, updateCounter).apply();
        boolean isAdFree = ((AdsConfigProvider) getApplicationContext()).isAdFree();

        if (updateCounter > savedThreshold && !isAdFree) {
            if (interstitial != null && interstitial.isReady())  {
                interstitial.show();
                preferences.getPreferences().edit().putInt(preferences.interstitialCounterKey, 0).apply();
            } else {
                // The count is not reset here, so every later update tries again until an ad is
                // ready.
                Logging.logger.debug("The interstitial wasn't loaded yet.");
            }
        }
    }
}
