/*
 * Shows the blog's posts in a swipe-to-refresh list, with the post adapter wrapped by an ads
 * adapter, and handles the row actions open, share, edit and delete. onAttach builds the adapters,
 * the view model factory, analytics and the navigator by hand from the application component.
 * onCreateView binds the views and attaches the view model and adapters. From onStart to onStop a
 * receiver passes post updates to the view model. From onResume to onPause the fragment observes
 * the post list and takes filter broadcasts from PostsFilterDialog, turning them into a status
 * filter on the view model.
 */
package com.ixrinix.android.posts.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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

import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.base.ui.recyclerview.NPALinearLayoutManager;
import com.ixrinix.android.R;
import com.bumptech.glide.Glide;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import unnamed.AccountManager;
import unnamed.AccountManagerImpl;
import unnamed.AdAnalyticsProvider;
import unnamed.AdContextProvider;
import unnamed.AdImageLoaderProvider;
import unnamed.AdPositioningFactory;
import unnamed.AdSettingsProvider;
import unnamed.AdsAdapterFactory;
import unnamed.AdsConfigProvider;
import unnamed.AnalyticsProvider;
import unnamed.AnalyticsTracker;
import unnamed.AnalyticsTrackerImpl;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppSettingsProvider;
import unnamed.AppUtils;
import unnamed.ApplicationProvider;
import unnamed.BaseFragment;
import unnamed.IxriNixApplication;
import unnamed.ContextFactory2;
import unnamed.DatabaseProvider;
import unnamed.DeletePostUseCaseFactory;
import unnamed.FetchPostsUseCaseFactory;
import unnamed.ListenerFactory;
import unnamed.Logging;
import unnamed.PageUpdateReceiver;
import unnamed.PostActionListener;
import unnamed.PostAdapter;
import unnamed.PostAdapterFactory;
import unnamed.PostListModule;
import unnamed.PostRepositoryFactory;
import unnamed.PostSourceProvider;
import unnamed.PostsViewModel;
import unnamed.PostsViewModelFactory;
import unnamed.ProvidesDaoFactory;
import unnamed.ComponentSupplier;
import unnamed.StringRes;
import javax.inject.Provider;
import unnamed.ViewModelFactory;
import java.util.Collections;

public class PostListFragment extends BaseFragment<PostsViewModel>
        implements SwipeRefreshLayout.OnRefreshListener, PostActionListener {


    /**
     * Returned by ButterKnife in onCreateView and used in onDestroyView to clear the view fields.
     */
    public Unbinder unbinder;

    /**
     * Filled by PostListFragment_ViewBinding in onCreateView and nulled in onDestroyView, so they
     * can only be used while the view exists.
     */
    public SwipeRefreshLayout mSwipeRefresh;
    public RecyclerView mRecyclerView;
    public LinearLayout mDataLoadingLayout;
    public LinearLayout mNoDataLoadingLayout;

    /**
     * Both are taken from the application component in onAttach.
     */
    public AnalyticsTracker analytics;
    public AccountManager navigator;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g.
     * upon screen orientation changes).
     */
    public PostListFragment() {
    }

    /**
     * Created in onAttach. postAdapter comes from a DoubleCheck provider that is also handed to
     * the ads adapter factory, so any post adapter that factory pulls from it is this same
     * instance.
     */
    public PostAdapter postAdapter;
    public MoPubRecyclerAdapter adsAdapter;
    public ViewModelFactory viewModelFactory;

    /**
     * Built in onCreateView around the view model and registered for post updates only between
     * onStart and onStop.
     */
    public PageUpdateReceiver postUpdatedReceiver;


    /**
     * A broadcast with no extras opens the filter dialog; otherwise the POST_STATE_FILTER value is
     * applied, or an empty string when that key is absent.
     */
    public BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if(extras == null) {
                showFilterDialog();
            }
            else {
                onFilterChanged(intent.getExtras().getString("POST_STATE_FILTER", ""));
            }
        }
    };

    /**
     * The values sent by PostsFilterDialog are "all", "LIVE", "DRAFT" and "SCHEDULED".
     */
    public void onFilterChanged(String state) {
        viewModel.setStatusFilter(state);
    }

    public void showFilterDialog() {
        PostsFilterDialog filterDialog = new PostsFilterDialog();
        // Shown with the tag "filter_dialog"; the dialog reports the chosen state back through a
        // local broadcast.
        filterDialog.show(getFragmentManager(), "filter_dialog");
    }

    @Override
    public String getLogTag() {
        return "PostListFragment";
    }

    /**
     * Only a post that has a postId and is LIVE opens outside the app's own screens, with its URL
     * in a custom tab. A DRAFT post with postId "42", for example, still goes to openPostDetail.
     */
    @Override
    public void openPost(final Post post) {
        // A post without a postId just opens its detail
        if(post.getPostId().equals("")) {
            openPostDetail(post);
            return;
        }

        if("LIVE".equals(post.getStatus())) {
            openUrlInCustomTab(post.getPostURL());
        }
        else {
            openPostDetail(post);
        }
    }

    /**
     * Sends the post's URL as plain text through a chooser; an exception from starting it is
     * logged and the share is dropped.
     */
    @Override
    public void sharePost(Post post) {
        // Create an implicit intent, starting from android.content.Intent.Action
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, post.getPostURL());
        intent.setType("text/plain");

        try
        {
            startActivity(Intent.createChooser(intent, getString(StringRes.common_action_share)));
        }
        catch (Exception e)
        {
            Logging.logger.logThrowable(6, e);
        }
    }

    /**
     * The editor is told the item is a POST and gets the post's local id rather than its postId;
     * when it returns, onActivityResult refreshes the list.
     */
    @Override
    public void editPost(Post post) {
        Bundle arguments = new Bundle();
        arguments.putString("ITEM_TYPE", "POST");
        arguments.putLong("ITEM_ID", post.getId());
        ((AccountManagerImpl) navigator).openEditor(getActivity(), 1, arguments);
    }



    /**
     * Asks for confirmation first and quotes the title: a post titled Hello gives the confirmation
     * body followed by "Hello" ?. Confirming shows the refresh spinner and asks the view model to
     * delete. The negative button has no listener and only closes the dialog.
     */
    @Override
    public void deletePost(final Post post) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(StringRes.posts_item_delete_confirmation_title))
                .setMessage(getContext().getString(StringRes.posts_item_delete_confirmation_body) +
                        " \"" + post.getTitle() + "\" ?")
                .setPositiveButton(StringRes.common_actions_confirmation_option_true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mSwipeRefresh.setRefreshing(true);
                                viewModel.deletePost(post);
                            }
                        }
                )
                .setNegativeButton(StringRes.common_actions_confirmation_option_false, null);

        builder.show();
    }

    /**
     * Opens a preview built from the post's title and content.
     */
    public void openPostDetail(Post post) {
        ((AccountManagerImpl) navigator).openPostPreview(getActivity(), post.getTitle(), post.getContent());
    }

    /**
     * Opens url in a custom tab with the app's orange toolbar, the page title and a share menu
     * item. When no activity can handle the tab, the failure is logged and the url is handed to
     * the navigator's browser opener instead.
     */
    public void openUrlInCustomTab(String url) {
        int colorInt = ContextCompat.getColor(getContext(), R.color.ixrinix_orange_700);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.addDefaultShareMenuItem();
        builder.setShowTitle(true);
        builder.setToolbarColor(colorInt);
        CustomTabsIntent customTabsIntent = builder.build();

        try {
            customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
        }
        catch (ActivityNotFoundException e) {
            Logging.logger.logFormatted(6, "Post List Fragment - OpenPostInNewTab", new Object[0]);
            Logging.logger.logThrowable(6, e);
            ((AccountManagerImpl) navigator).openInBrowser(getActivity(), url);
        }
    }

    /**
     * Any result, whatever its request or result code, makes the view model reload the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.refresh();
    }

    /**
     * Everything the fragment injects is created here, before super.onAttach, so the adapters and
     * the view model factory exist by the time onCreateView uses them.
     */
    @Override
    public void onAttach(Context context) {
        // Builds this fragment's dependency graph by hand
        AppComponent appComponent = ((IxriNixApplication) context.getApplicationContext()).getAppComponent();
        PostListModule module = new PostListModule(this);
        if (appComponent == null) {
            // A missing application component stops the attach with a NullPointerException before
            // any provider is built.
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(module, PostListModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        // Factories wrapped in DoubleCheck.provider are passed on as providers. For example,
        // listenerProvider feeds postAdapterProvider, which in turn feeds adsAdapterProvider.
        Provider listenerProvider = DoubleCheck.provider(new ListenerFactory(module));
        Provider postAdapterProvider = DoubleCheck.provider(new PostAdapterFactory(module, listenerProvider));
        Provider adPositioningProvider = DoubleCheck.provider(new AdPositioningFactory(module));
        AdContextProvider adContextProvider = new AdContextProvider(appComponent);
        AdSettingsProvider adSettingsProvider = new AdSettingsProvider(appComponent);
        AdImageLoaderProvider adImageLoaderProvider = new AdImageLoaderProvider(appComponent);
        AdAnalyticsProvider adAnalyticsProvider = new AdAnalyticsProvider(appComponent);
        Provider adsAdapterProvider = DoubleCheck.provider(new AdsAdapterFactory(module, adPositioningProvider,
                postAdapterProvider, adContextProvider, adSettingsProvider, adImageLoaderProvider, adAnalyticsProvider));
        ApplicationProvider applicationProvider = new ApplicationProvider(appComponent);
        AnalyticsProvider analyticsProvider = new AnalyticsProvider(appComponent);
        AppSettingsProvider appSettingsProvider = new AppSettingsProvider(appComponent);
        PostSourceProvider postSourceProvider = new PostSourceProvider(appComponent);
        DatabaseProvider databaseProvider = new DatabaseProvider(appComponent);
        // DoubleCheck makes each wrapped factory build its object once and return that same object
        // on every get, so if both use case factories ask daoProvider, they receive one shared
        // DAO.
        Provider daoProvider = DoubleCheck.provider(new ProvidesDaoFactory(module, databaseProvider));
        ComponentSupplier schedulersProvider = new ComponentSupplier(appComponent);
        Provider contextProvider = DoubleCheck.provider(new ContextFactory2(module));
        Provider repositoryProvider = DoubleCheck.provider(new PostRepositoryFactory(module, contextProvider, appSettingsProvider));
        Provider fetchPostsProvider = DoubleCheck.provider(new FetchPostsUseCaseFactory(module, postSourceProvider,
                daoProvider, schedulersProvider, repositoryProvider, appSettingsProvider));
        Provider deletePostProvider = DoubleCheck.provider(new DeletePostUseCaseFactory(module, postSourceProvider,
                daoProvider, schedulersProvider));
        // Left unwrapped. ViewModelProviders in onCreateView keeps the created PostsViewModel in
        // the fragment's ViewModel store, so it is reused when the view is recreated.
        PostsViewModelFactory postsViewModelProvider = new PostsViewModelFactory(applicationProvider,
                analyticsProvider, appSettingsProvider, fetchPostsProvider, deletePostProvider);
        AnalyticsTracker analyticsTracker = ((AppComponentImpl) appComponent).analyticsTracker();
        // A null tracker or account manager from the component fails here with this message
        // instead of failing later.
        Preconditions.checkNotNull(analyticsTracker, "Cannot return null from a non-@Nullable component method");
        analytics = analyticsTracker;
        AccountManager accountManager = ((AppComponentImpl) appComponent).accountManager();
        Preconditions.checkNotNull(accountManager, "Cannot return null from a non-@Nullable component method");
        navigator = accountManager;
        postAdapter = (PostAdapter) postAdapterProvider.get();
        adsAdapter = (MoPubRecyclerAdapter) adsAdapterProvider.get();
        // The factory's map has one entry, so PostsViewModel is the only view model it can supply.
        viewModelFactory = new ViewModelFactory(Collections.singletonMap(PostsViewModel.class, postsViewModelProvider));
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AdsConfigProvider)getContext().getApplicationContext()).isAdFree();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.posts_fragment_list_posts, container, false);
        // Views must be bound before the lines below use mSwipeRefresh and mRecyclerView.
        unbinder = ButterKnife.bind(this, view);

        // Set the adapter
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new NPALinearLayoutManager(getContext(), NPALinearLayoutManager.VERTICAL, false));
        // The recycler shows adsAdapter, which wraps the post list; postAdapter is still the
        // adapter that receives the submitted lists.
        mRecyclerView.setAdapter(adsAdapter);

        // Scoped to this fragment, so a view recreated after a configuration change gets the same
        // view model and its data.
        final PostsViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(PostsViewModel.class);
        setViewModel(viewModel);

        setListAdapter(postAdapter);
        setLoadingLayout(mDataLoadingLayout);
        setNoDataLayout(mNoDataLoadingLayout);
        setSwipeRefreshLayout(mSwipeRefresh);
        setRecyclerView(mRecyclerView);

        // A new receiver is made with each view; onStart registers it and onStop removes it.
        postUpdatedReceiver = new PageUpdateReceiver<>(this.viewModel);

        return view;
    }

    /**
     * Releases the image requests, the ads adapter and the post adapter's cache only when the
     * fragment itself is destroyed, which happens later than onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.with(this).onDestroy();
        adsAdapter.destroy();
        postAdapter.cache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        mSwipeRefresh= null;
        mRecyclerView = null;
        mDataLoadingLayout = null;
        mNoDataLoadingLayout = null;

        // onPause and onStop have already unregistered both receivers by the time the view is
        // destroyed. The filter receiver is kept: onResume registers it again when the view is made again.
        postUpdatedReceiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering pairs with the registration in onResume, so filter requests reach the
        // fragment only while it is resumed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(filterReceiver);
        // Image requests pause with the fragment and resume in onResume.
        AppUtils.getImageLoader(PostListFragment.this).pauseRequests();


        PostsViewModel vm = (PostsViewModel)viewModel;
        // onResume adds a new observer lambda each time. Removing all of this fragment's observers
        // here keeps exactly one while the fragment is resumed and stops list updates while it is
        // paused.
        vm.getItems().removeObservers(this);
    }

    @Override
    public void onRefresh() {
        // After the base refresh, the ads are reloaded only when the app is not ad-free, and
        // Glide's memory cache is cleared so images load again.
        super.onRefresh();
        // When refresh so load ads again
        boolean removeAds = ((AdsConfigProvider)getContext().getApplicationContext()).isAdFree();
        if(!removeAds) adsAdapter.refreshAds("YOUR_MOPUB_AD_UNIT_ID");
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The action string must match the intents sent by PostsFilterDialog.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(filterReceiver, new IntentFilter("com.ixrinix.android.push.action_filter"));
        AppUtils.getImageLoader(PostListFragment.this).resumeRequests();

        PostsViewModel vm = (PostsViewModel)viewModel;
        // LiveData hands the current list to a newly active observer, so each resume redraws the
        // latest posts. An empty list shows the no-data layout instead of being submitted.
        vm.getItems().observe(this, posts -> {

            Logging.logger.debug("%1s -> Submitting %2s posts", new Object[]{getLogTag(), posts.size()});
            if (posts.size() == 0) {
                showNoData();
            } else {
                postAdapter.submitList(posts);
            }
        });


        // Ads are loaded on each resume unless the app is ad-free, in which case any ads already
        // shown are cleared.
        boolean removeAds = ((AdsConfigProvider)getContext().getApplicationContext()).isAdFree();
        if(!removeAds) {
            adsAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        }
        else {
            adsAdapter.clearAds();
        }
    }

    /**
     * Each start reports the "List Posts" screen to analytics before registering the post-update
     * receiver.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((AnalyticsTrackerImpl) analytics).trackScreen(getActivity(), "List Posts");
        // From onStart to onStop, as the editor's result comes back (and the main screen reports
        // the post) before the screen resumes.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(postUpdatedReceiver, new IntentFilter("com.ixrinix.android.push.post_updated"));
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors onStart, which registers after super.onStart.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(postUpdatedReceiver);
        super.onStop();
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
