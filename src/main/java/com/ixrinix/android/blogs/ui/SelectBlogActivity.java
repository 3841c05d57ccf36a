/*
 * Shows a refreshable list of blogs and lets the user pick one, switch account or open a page to
 * create a blog. onCreate assembles the presenter, adapter, layout manager, tracker and account
 * manager by hand from the application's component. It then binds the layout and hands the list,
 * loading, empty and refresh views to the base list activity. The presenter calls back into
 * showBlogs, showError, onBlogSelected and showAccountSelector. Swipe refresh and the error bar's
 * retry drive the presenter the other way, and onPause unsubscribes it.
 */
package com.ixrinix.android.blogs.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.ixrinix.android.R;
import com.ixrinix.android.base.data.models.Blog;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import unnamed.AccountManager;
import unnamed.AccountManagerImpl;
import unnamed.ActivityModule;
import unnamed.AdapterProvider;
import unnamed.ApiClientProvider;
import unnamed.AnalyticsTracker;
import unnamed.AnalyticsTrackerImpl;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.BaseListActivity;
import unnamed.IxriNixApplication;
import unnamed.BlogsUseCase;
import unnamed.CacheModule;
import unnamed.DatabaseProvider;
import unnamed.FetchBlogsInteractorProvider;
import javax.inject.Provider;
import unnamed.LayoutManagerProvider;
import unnamed.Logging;
import unnamed.PreferencesProvider;
import unnamed.SelectBlogAdapter;
import unnamed.SelectBlogInteractor;
import unnamed.SelectBlogInteractorProvider;
import unnamed.SelectBlogPresenterImpl;
import unnamed.SelectBlogSubscriber;
import unnamed.SelectBlogView;
import unnamed.StringResources;
import unnamed.StringUtils;
import io.reactivex.Scheduler;
import unnamed.SessionProvider;

public class SelectBlogActivity extends BaseListActivity<SelectBlogPresenterImpl>
    implements SelectBlogView, SwipeRefreshLayout.OnRefreshListener {

  public SelectBlogAdapter adapter;

  public RecyclerView.LayoutManager layoutManager;

  public RecyclerView mRecyclerView;

  public LinearLayout mEmptyDataLayout;

  public LinearLayout mDataLoadingLayout;

  public SwipeRefreshLayout mSwipeRefresh;

  public Toolbar mToolbar;

  public Button mCreateBlog;

  public Button mViewSelectAccount;

  public AnalyticsTracker analyticsTracker;

  public AccountManager accountManager;

  /**
   * Kept so that a refresh can dismiss the indefinite error bar; it stays null until the first
   * error.
   */
  public Snackbar errorSnackbar;

  /**
   * Every dependency is assigned before super.onCreate runs, and the layout is bound only
   * afterwards, so the view fields stay null until ButterKnife.bind.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Build the activity's dependency graph by hand
    AppComponent appComponent = ((IxriNixApplication) getApplicationContext()).getAppComponent();
    // The component is required, since every provider below is built from it.
    if (appComponent == null) {
      throw new NullPointerException();
    }
    ActivityModule activityModule = new ActivityModule(this);
    Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    // DoubleCheck caches the first get() result and returns it on every later call. Both this
    // provider and viewProvider wrap the activity module, and their results feed the layout
    // manager provider, the adapter provider and the presenter's view.
    Provider contextProvider = DoubleCheck.provider(activityModule);
    Provider viewProvider = DoubleCheck.provider(activityModule);
    SessionProvider networkModule = new SessionProvider(appComponent);
    DatabaseProvider dataModule = new DatabaseProvider(appComponent);
    PreferencesProvider storageModule = new PreferencesProvider(appComponent);
    ApiClientProvider apiModule = new ApiClientProvider(appComponent);
    // This one cached repository provider is shared by both interactor providers.
    Provider repositoryProvider = DoubleCheck.provider(apiModule);
    Provider fetchBlogsProvider = DoubleCheck.provider(
        new FetchBlogsInteractorProvider(activityModule, networkModule, dataModule, storageModule, repositoryProvider));
    CacheModule cacheModule = new CacheModule(appComponent);
    Provider selectBlogProvider = DoubleCheck.provider(
        new SelectBlogInteractorProvider(activityModule, dataModule, repositoryProvider, storageModule, cacheModule));
    Provider layoutManagerProvider = DoubleCheck.provider(new LayoutManagerProvider(activityModule, contextProvider));
    Provider adapterProvider = DoubleCheck.provider(new AdapterProvider(activityModule, viewProvider));
    // Resolving the providers here fixes the single instances the presenter receives; the
    // checkNotNull calls below stop construction if the component returns no scheduler.
    SelectBlogView selectBlogView = (SelectBlogView) viewProvider.get();
    BlogsUseCase fetchBlogsInteractor = (BlogsUseCase) fetchBlogsProvider.get();
    SelectBlogInteractor selectBlogInteractor = (SelectBlogInteractor) selectBlogProvider.get();
    Scheduler backgroundScheduler = ((AppComponentImpl) appComponent).ioScheduler();
    Preconditions.checkNotNull(backgroundScheduler, "Cannot return null from a non-@Nullable component method");
    Scheduler uiScheduler = ((AppComponentImpl) appComponent).uiScheduler();
    Preconditions.checkNotNull(uiScheduler, "Cannot return null from a non-@Nullable component method");
    // onBlogSelected reuses these same two schedulers to run selection work in the background and
    // deliver results on the UI scheduler.
    presenter = new SelectBlogPresenterImpl(selectBlogView, fetchBlogsInteractor, selectBlogInteractor,
        backgroundScheduler, uiScheduler);
    layoutManager = (RecyclerView.LayoutManager) layoutManagerProvider.get();
    AnalyticsTracker tracker = ((AppComponentImpl) appComponent).analyticsTracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    analyticsTracker = tracker;
    AccountManager manager = ((AppComponentImpl) appComponent).accountManager();
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
    accountManager = manager;
    adapter = (SelectBlogAdapter) adapterProvider.get();

    super.onCreate(savedInstanceState);

    // setContentView must come before ButterKnife.bind, which looks up the list, layouts, toolbar
    // and buttons in the content view.
    setContentView(R.layout.blogselection_activity_select_blog);
    ButterKnife.bind(this);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);
    mSwipeRefresh.setOnRefreshListener(this);

    setLoadingLayout(mDataLoadingLayout);
    setEmptyLayout(mEmptyDataLayout);
    setRecyclerView(mRecyclerView);
    setSwipeRefreshLayout(mSwipeRefresh);

    setSupportActionBar(mToolbar);
    // Up navigation is enabled only when the toolbar actually became the action bar;
    // onOptionsItemSelected answers it with a back press.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    mViewSelectAccount.setOnClickListener(view -> {
      switchAccount();
    });

    mCreateBlog.setOnClickListener(view -> {
      openCreateBlogTab();
    });

    ((AnalyticsTrackerImpl) analyticsTracker).trackScreen(this, "Select Blog");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPause() {
    // The presenter's subscriptions are dropped on every pause, before the base class pauses.
    presenter.unsubscribe();
    super.onPause();
  }

  @Override
  public void onRefresh() {
    // An error bar from a failed load is dismissed first so it does not sit over the refreshed
    // list; the field keeps its reference afterwards.
    if (errorSnackbar != null) {
      errorSnackbar.dismiss();
    }

    swipeRefreshLayout.setRefreshing(true);
    presenter.refresh();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void showBlogs(List<Blog> blogs) {
    // The adapter receives the whole list, and the analytics property records its size as text,
    // for example three blogs give "3".
    adapter.submitList(blogs);

    ((AnalyticsTrackerImpl) analyticsTracker).setUserProperty("blog_count", String.valueOf(blogs.size()));
  }

  @Override
  public void onBlogSelected(String blogId) {
    // Selection runs directly on the presenter's interactor and schedulers. The work subscribes on
    // the background scheduler, and the result arrives on the UI scheduler at a
    // SelectBlogSubscriber bound to the presenter.
    SelectBlogPresenterImpl selectPresenter = presenter;
    selectPresenter.selectBlogInteractor.execute(new SelectBlogInteractor.Params(blogId))
        .subscribeOn(selectPresenter.backgroundScheduler)
        .observeOn(selectPresenter.uiScheduler)
        .subscribe(new SelectBlogSubscriber(selectPresenter));
  }

  @Override
  public void showError() {
    hideLoading();

    // LENGTH_INDEFINITE keeps the bar until it is dismissed. Retry calls presenter.loadBlogs
    // directly, bypassing onRefresh and its refresh indicator.
    errorSnackbar = Snackbar.make(findViewById(R.id.main_layout),
        getString(StringResources.select_blog_error_unable_to_fetch_blogs), Snackbar.LENGTH_INDEFINITE)
        .setAction(getString(StringResources.common_action_retry), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            presenter.loadBlogs();
          }
        });
    errorSnackbar.getView().setBackgroundColor(Color.RED);
    errorSnackbar.setActionTextColor(Color.WHITE);
    errorSnackbar.show();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Signs out with the same call as showAccountSelector, then logs the action at debug level.
   */
  public void switchAccount() {
    accountManager.signOut(this, true);

    Logging.logger.log(Log.DEBUG, "Action - Switch Account", new Object[0]);
  }

  @Override
  public void showAccountSelector() {
    accountManager.signOut(this, true);
  }

  public void openCreateBlogTab() {
    Logging.logger.debug("Action - Open Tab to Create Blog", new Object[0]);

    // The tab's toolbar takes the orange colour resource, and the tab also gets a default share
    // item and shows the page title.
    int colorPrimary = ContextCompat.getColor(this, R.color.ixrinix_orange_700);
    CustomTabsIntent.Builder tabBuilder = new CustomTabsIntent.Builder();
    tabBuilder.addDefaultShareMenuItem();
    tabBuilder.setShowTitle(true);
    tabBuilder.setToolbarColor(colorPrimary);

    CustomTabsIntent tab = tabBuilder.build();

    // The referrer extra is added only on API 22 and above, built from a fixed prefix plus this
    // app's package name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      tab.intent.putExtra(Intent.EXTRA_REFERRER,
          Uri.parse(StringUtils.newBuilder("2//").append(getPackageName()).toString()));
    }
    try {
      tab.launchUrl(this, Uri.parse("https://www.blogger.com/go/createyourblog"));
    } catch (ActivityNotFoundException e) {
      Logging.logger.log(Log.ERROR, "Action - Open Tab To Create Blog Fallback", new Object[0]);
      Logging.logger.log(Log.ERROR, e);
    }
  }
}
