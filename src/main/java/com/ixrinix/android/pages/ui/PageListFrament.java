/*
 * Lists the blog's pages, with pull-to-refresh, ads and per-page actions. onAttach builds its
 * collaborators by hand before the base class attaches. onCreateView binds the views and hands the
 * view model, adapter and layouts to BaseFragment. The lifecycle methods then work in pairs:
 * onStart and onStop register and unregister the page-update receiver, and onResume and onPause
 * observe the item list and resume or pause image loading. Lists are submitted to pageAdapter
 * while the RecyclerView shows adsAdapter. The PageActionListener callbacks turn row taps into
 * preview, browser, editor, share and confirmed-delete actions.
 */
package com.ixrinix.android.pages.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrinix.android.base.data.models.Page;
import com.ixrinix.android.base.ui.recyclerview.NPALinearLayoutManager;
import com.bumptech.glide.Glide;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import unnamed.AnalyticsTrackerImpl;
import unnamed.ContextProvider;
import unnamed.AdsConfigProvider;
import unnamed.PageMapperFactory;
import unnamed.PageUpdateReceiver;
import unnamed.PageEditFactory;
import unnamed.PageListUseCaseFactory;
import unnamed.PageShareFactory;
import unnamed.PageDetailFactory;
import unnamed.PageActionListener;
import unnamed.PageListPresenterFactory;
import unnamed.IxriNixApplication;
import com.ixrinix.android.R;
import unnamed.PagesApiFactory;
import unnamed.AppUtils;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.PageAdapter;
import unnamed.PagesViewModel;
import unnamed.PageApiModule;
import unnamed.PageListRepositoryFactory;
import unnamed.PageDbModule;
import javax.inject.Provider;
import unnamed.BaseFragment;
import unnamed.PageSyncModule;
import unnamed.PageRemoteModule;
import unnamed.PageTagsModule;
import unnamed.DatabaseProvider;
import unnamed.ConfigModule;
import unnamed.ImageLoaderModule;
import unnamed.ClockModule;
import java.util.Collections;
import unnamed.NetworkModule2;
import unnamed.AccountManagerImpl;
import unnamed.ContextModule;
import unnamed.PageListFragmentModule;
import unnamed.AnalyticsTracker;
import unnamed.AccountManager;
import unnamed.ViewModelFactory;
import unnamed.PageActivityFactory;
import unnamed.Logging;

public class PageListFrament extends BaseFragment<PagesViewModel>
        implements SwipeRefreshLayout.OnRefreshListener, PageActionListener {

    /**
     * Released in onDestroyView, so the bound view fields are valid only between onCreateView and
     * onDestroyView.
     */
    public Unbinder unbinder;

    public SwipeRefreshLayout mSwipeRefresh;
    public RecyclerView mRecyclerView;
    public LinearLayout mDataLoadingLayout;
    public LinearLayout mNoDataLoadingLayout;

    /**
     * Set in onAttach and cast to AccountManagerImpl wherever another screen is opened.
     */
    public AccountManager navigator;
    public ViewModelFactory viewModelFactory;
    /**
     * Built in onCreateView and registered only between onStart and onStop.
     */
    public PageUpdateReceiver pageUpdateReceiver;

    public PageAdapter pageAdapter;
    public MoPubRecyclerAdapter adsAdapter;
    public AnalyticsTracker analyticsTracker;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void confirmDelete(final Page page) {
        // The message is the body string followed by the quoted title, for example body + "
        // \"About\" ?"; the negative button has no listener and only dismisses the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.posts_item_delete_confirmation_title))
                .setMessage(getContext().getString(R.string.pages_item_delete_confirmation_body) + " \"" + page.getTitle() + "\" ?")
                .setPositiveButton(R.string.common_actions_confirmation_option_true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion goes through the view model, and only after the user confirms.
                        viewModel.deletePage(page);
                    }
                })
                .setNegativeButton(R.string.common_actions_confirmation_option_false, null)
                .show();
    }

    @Override
    public void onPageClicked(Page page) {
        // LIVE pages open their public URL in a custom tab; any other status, null included, opens
        // the in-app preview built from title and content.
        if (!"LIVE".equals(page.getStatus())) {
            previewPage(page);
        }else {
            if ("LIVE".equals(page.getStatus())) {
                this.openUrlInCustomTab(page.getPageURL());
            } else {
                previewPage(page);
            }
        }
    }

    @Override
    public void editPage(Page page) {
        // The editor reads the item kind and id from this bundle.
        Bundle bundle = new Bundle();
        bundle.putString("ITEM_TYPE", "PAGE");
        bundle.putLong("ITEM_ID", page.getId());
        ((AccountManagerImpl) navigator).openEditor(getActivity(), 2, bundle);
    }

    @Override
    public void sharePage(Page page) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, page.getPageURL());
        intent.setType("text/plain");

        // If the chooser cannot start, the exception is logged and the tap does nothing else.
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.common_action_share)));
        } catch (Exception e) {
            Logging.logger.logException(e);
        }
    }

    public void previewPage(Page page) {
        ((AccountManagerImpl) navigator).openPostPreview(getActivity(), page.getTitle(), page.getContent());
    }

    /**
     * Builds a tab with the orange toolbar, the page title shown and a default share item.
     */
    public void openUrlInCustomTab(String pageUrl) {
        int iconColor = ContextCompat.getColor(getContext(), R.color.ixrinix_orange_700);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.addDefaultShareMenuItem();
        builder.setShowTitle(true);
        builder.setToolbarColor(iconColor);
        CustomTabsIntent tabsIntent = builder.build();

        try {
            tabsIntent.launchUrl(getActivity(), Uri.parse(pageUrl));
        } catch (ActivityNotFoundException e) {
            Logging.logger.logMessage(6, "Post List Fragment - OpenPostInNewTab", new Object[0]);
            Logging.logger.logThrowable(6, e);
            ((AccountManagerImpl) navigator).openInBrowser(getActivity(), pageUrl);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The application context must be an IxriNixApplication; a null component stops attachment
        // with NullPointerException before any module is built.
        AppComponent appComponent = ((IxriNixApplication) context.getApplicationContext()).getAppComponent();
        PageListFragmentModule fragmentModule = new PageListFragmentModule(this);
        if (appComponent == null) {
            throw new NullPointerException();
        }
        // Builds the fragment's dependency graph
        Preconditions.checkBuilderRequirement(fragmentModule, PageListFragmentModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        // DoubleCheck makes each provider build its object once and return that same instance on
        // every later get.
        Provider contextProvider = DoubleCheck.provider(new ContextProvider(fragmentModule));
        Provider pagesApiProvider = DoubleCheck.provider(new PagesApiFactory(fragmentModule));
        ContextModule contextModule = new ContextModule(appComponent);
        Provider pageAdapterProvider = DoubleCheck.provider(new PageListPresenterFactory(fragmentModule, pagesApiProvider, contextModule));
        Provider applicationProvider = DoubleCheck.provider(new PageActivityFactory(fragmentModule));
        ClockModule clockModule = new ClockModule(appComponent);
        NetworkModule2 networkModule = new NetworkModule2(appComponent);
        ImageLoaderModule imageLoaderModule = new ImageLoaderModule(appComponent);
        ConfigModule configModule = new ConfigModule(appComponent);
        Provider adsAdapterProvider = DoubleCheck.provider(new PageListUseCaseFactory(fragmentModule, applicationProvider, pageAdapterProvider, clockModule, networkModule, imageLoaderModule, configModule));
        PageApiModule pageApiModule = new PageApiModule(appComponent);
        PageDbModule pageDbModule = new PageDbModule(appComponent);
        PageSyncModule pageSyncModule = new PageSyncModule(appComponent);
        DatabaseProvider databaseProvider = new DatabaseProvider(appComponent);
        Provider pageDetailProvider = DoubleCheck.provider(new PageDetailFactory(fragmentModule, databaseProvider));
        PageTagsModule pageTagsModule = new PageTagsModule(appComponent);
        PageRemoteModule pageRemoteModule = new PageRemoteModule(appComponent);
        Provider pageShareProvider = DoubleCheck.provider(new PageShareFactory(fragmentModule, contextProvider, pageRemoteModule));
        Provider pageEditProvider = DoubleCheck.provider(new PageEditFactory(fragmentModule, pageSyncModule, pageDetailProvider, pageTagsModule, pageShareProvider, pageRemoteModule));
        Provider pageMapperProvider = DoubleCheck.provider(new PageMapperFactory(fragmentModule, pageSyncModule, pageDetailProvider));
        PageListRepositoryFactory repositoryFactory = new PageListRepositoryFactory(pageApiModule, pageDbModule, pageEditProvider, pageMapperProvider, pageRemoteModule);
        AnalyticsTracker tracker = ((AppComponentImpl) appComponent).analyticsTracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        this.analyticsTracker = tracker;
        AccountManager accountManager = ((AppComponentImpl) appComponent).accountManager();
        Preconditions.checkNotNull(accountManager, "Cannot return null from a non-@Nullable component method");
        this.navigator = accountManager;
        // onCreateView uses the adapters and view model factory, so all of these fields are set
        // here before the view is created.
        this.pageAdapter = (PageAdapter) pageAdapterProvider.get();
        this.adsAdapter = (MoPubRecyclerAdapter) adsAdapterProvider.get();
        // The factory knows only PagesViewModel, which it builds through repositoryFactory.
        this.viewModelFactory = new ViewModelFactory(Collections.singletonMap(PagesViewModel.class, repositoryFactory));

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pages_fragment_list_pages, container, false);
        // Binding must come first, because the lines below use the bound views.
        unbinder = ButterKnife.bind(this, view);

        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new NPALinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The list displays adsAdapter; page data itself is submitted to pageAdapter in onResume.
        mRecyclerView.setAdapter(adsAdapter);

        // View Model
        setViewModel(ViewModelProviders.of(this, viewModelFactory).get(PagesViewModel.class));
        setListAdapter(pageAdapter);
        setLoadingLayout(mDataLoadingLayout);
        setNoDataLayout(mNoDataLoadingLayout);
        setSwipeRefreshLayout(mSwipeRefresh);
        setRecyclerView(mRecyclerView);

        // Needs the view model set above, so it is created after setViewModel.
        pageUpdateReceiver = new PageUpdateReceiver<>(viewModel);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops Glide work tied to this fragment, destroys the ads adapter and empties the page
        // adapter's cache.
        Glide.with(this).onDestroy();
        adsAdapter.destroy();
        pageAdapter.cache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null until onCreateView runs again.
        unbinder.unbind();
        mSwipeRefresh = null;
        mRecyclerView = null;
        mDataLoadingLayout = null;
        mNoDataLoadingLayout = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.getImageLoader(this).pauseRequests();
        // Removes the observer added in onResume, so each resume leaves only one observer on the
        // list.
        viewModel.getItems().removeObservers(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // The application context must implement AdsConfigProvider; ad-free users get no ad
        // refresh.
        if (!((AdsConfigProvider) getContext().getApplicationContext()).isAdFree()) {
            adsAdapter.refreshAds("YOUR_MOPUB_AD_UNIT_ID");
        }

        // Empties Glide's in-memory cache, so images shown after the refresh are not served from
        // memory.
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.getImageLoader(this).resumeRequests();

        // Each emitted list is logged with its size; an empty list only shows the no-data layout
        // and is not submitted.
        viewModel.getItems().observe(this, pagedList -> {
            Logging.logger.logFormat("%1s -> Submitting %2s pages", getLogTag(), pagedList.size());
            if (pagedList.size() == 0) {
                showNoData();
            } else {
                pageAdapter.submitList(pagedList);
            }
        });

        // Ad-free users have any loaded ads cleared; other users get ads loaded on each resume.
        if (!((AdsConfigProvider) getContext().getApplicationContext()).isAdFree()) {
            adsAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        } else {
            adsAdapter.clearAds();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AnalyticsTrackerImpl) analyticsTracker).trackScreen(getActivity(), "List Pages");
        // From onStart to onStop, as the editor's result comes back (and the main screen reports
        // the page) before the screen resumes.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(pageUpdateReceiver, new IntentFilter("com.ixrinix.android.push.page_updated"));
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, the counterpart of the registration in onStart.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pageUpdateReceiver);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result reloads the list, whatever its request and result codes.
        viewModel.refresh();
    }

    @Override
    public String getLogTag() {
        // Used as the prefix of the submit log line in onResume.
        return "PageListFragment";
    }
}
