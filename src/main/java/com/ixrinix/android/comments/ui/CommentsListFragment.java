/*
 * Lists comments for the post and parent comment ids passed in its arguments, with
 * swipe-to-refresh and an ads adapter set on the RecyclerView. onAttach builds the adapters,
 * analytics tracker and view model factory from the application component. onCreateView binds the
 * views, hands them and the view model to BaseFragment and passes both ids to the view model.
 * onResume observes the parent comment and the list and onPause removes those observers, so each
 * resume adds one observer per LiveData. Reply taps open a dialog whose outcome reloads the list,
 * and reply-count taps start ListCommentsActivity for that comment.
 */
package com.ixrinix.android.comments.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrinix.android.R;
import com.ixrinix.android.base.ui.recyclerview.NPALinearLayoutManager;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

import unnamed.AdsConfigProvider;
import unnamed.AnalyticsTracker;
import unnamed.AnalyticsTrackerImpl;
import unnamed.CommentsServiceProvider;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppContextProvider;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.IxriNixApplication;
import unnamed.CommentListCallbacks;
import unnamed.CommentView;
import unnamed.CommentsAdapter;
import unnamed.CommentsListModule;
import unnamed.CommentsViewModel;
import unnamed.CommentsViewModelProvider;
import unnamed.DatabaseFactory;
import unnamed.IoSchedulerProvider;
import unnamed.Logging;
import unnamed.MainSchedulerProvider;
import unnamed.NetworkStateProvider;
import unnamed.PreferencesProvider;
import unnamed.ProvideActivityFactory;
import unnamed.ProvideAdsAdapterFactory;
import unnamed.ProvideCommentMapperFactory;
import unnamed.ProvideCommentsAdapterFactory;
import unnamed.ProvideCommentsRepositoryFactory;
import unnamed.RendererProvider;
import unnamed.ReplyUseCaseProvider;
import javax.inject.Provider;
import unnamed.ViewModelFactory;
import java.util.Collections;

public class CommentsListFragment
        extends BaseFragment<CommentsViewModel>
        implements SwipeRefreshLayout.OnRefreshListener, CommentListCallbacks {
    public Unbinder unbinder;

    public RecyclerView mRecyclerView;

    public LinearLayout mNoDataLoadingLayout;

    public LinearLayout mDataLoadingLayout;

    public SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * This header card and the views below show the parent comment; onResume makes the card
     * visible when the view model emits one.
     */
    public CardView mCardView;

    public TextView mCommentContent;

    public TextView mCommentUpdated;

    public ImageView mUserAvatar;

    public TextView mAuthor_name;

    public TextView mCommentRelated;

    /**
     * Both ids are read from the arguments in onCreateView; without arguments they reach the view
     * model as null.
     */
    public String postId;
    public String parentCommentId;

    /**
     * This is set by showReplyDialog or found by tag in onAttach; onReplySuccess and
     * onReplyFailure dismiss it, so one of those must have run first.
     */
    public ReplyToCommentDialog replyDialog;

    public CommentsListFragment() {}

    public MoPubRecyclerAdapter adsAdapter;

    public CommentsAdapter commentsAdapter;

    public AnalyticsTracker screenTracker;

    public ViewModelFactory viewModelFactory;

    @Override
    public void onAttach(final Context context) {
        // Builds the fragment's dependency graph from the application component
        AppComponent appComponent = ((IxriNixApplication) context.getApplicationContext()).getAppComponent();
        CommentsListModule module = new CommentsListModule(this);
        // A missing application component fails here, before any provider is built.
        if (appComponent == null) {
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(module, CommentsListModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        // DoubleCheck memoizes each factory, so every get returns one instance; the ads adapter
        // factory gets the same supplier that fills commentsAdapter below.
        Provider commentsAdapterSupplier = DoubleCheck.provider(new ProvideCommentsAdapterFactory(module));
        Provider activitySupplier = DoubleCheck.provider(new ProvideActivityFactory(module));
        RendererProvider rendererProvider = new RendererProvider(appComponent);
        Provider adsAdapterSupplier = DoubleCheck.provider(new ProvideAdsAdapterFactory(module, activitySupplier,
                commentsAdapterSupplier, rendererProvider));
        IoSchedulerProvider ioSchedulerProvider = new IoSchedulerProvider(appComponent);
        MainSchedulerProvider mainSchedulerProvider = new MainSchedulerProvider(appComponent);
        PreferencesProvider preferencesProvider = new PreferencesProvider(appComponent);
        CommentsServiceProvider apiServiceProvider = new CommentsServiceProvider(appComponent);
        NetworkStateProvider networkStateProvider = new NetworkStateProvider(appComponent);
        AppContextProvider appContextProvider = new AppContextProvider(appComponent);
        Provider databaseSupplier = DoubleCheck.provider(new DatabaseFactory(module, appContextProvider));
        Provider commentMapperSupplier = DoubleCheck.provider(new ProvideCommentMapperFactory(module));
        Provider repositorySupplier = DoubleCheck.provider(new ProvideCommentsRepositoryFactory(module, apiServiceProvider,
                networkStateProvider, databaseSupplier, commentMapperSupplier));
        ReplyUseCaseProvider replyUseCaseProvider = new ReplyUseCaseProvider(apiServiceProvider, databaseSupplier);
        CommentsViewModelProvider viewModelProvider = new CommentsViewModelProvider(ioSchedulerProvider, mainSchedulerProvider,
                preferencesProvider, repositorySupplier, replyUseCaseProvider);
        this.commentsAdapter = (CommentsAdapter) commentsAdapterSupplier.get();
        AnalyticsTracker tracker = ((AppComponentImpl) appComponent).analyticsTracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        this.screenTracker = tracker;
        this.adsAdapter = (MoPubRecyclerAdapter) adsAdapterSupplier.get();
        // The factory's map holds only CommentsViewModel.class, which is the class onCreateView
        // asks for.
        this.viewModelFactory = new ViewModelFactory(Collections.singletonMap(CommentsViewModel.class, viewModelProvider));
        // super.onAttach runs only after every injected field is set.
        super.onAttach(context);
        // A reply dialog that the system made anew (after a rotation) is this list's again.
        this.replyDialog = (ReplyToCommentDialog) getFragmentManager().findFragmentByTag("ReplyToCommentDialog");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.comments_fragment_list_comments, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        this.mRecyclerView.setLayoutManager(new NPALinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The RecyclerView shows the ads adapter, while BaseFragment receives the plain comments
        // adapter through setListAdapter.
        this.mRecyclerView.setAdapter(this.adsAdapter);

        setViewModel(ViewModelProviders.of(this, this.viewModelFactory).get(CommentsViewModel.class));
        setListAdapter(this.commentsAdapter);
        setLoadingLayout(this.mDataLoadingLayout);
        setNoDataLayout(this.mNoDataLoadingLayout);
        setSwipeRefreshLayout(this.mSwipeRefreshLayout);
        setRecyclerView(this.mRecyclerView);


        // With arguments, a missing id defaults to the empty string and pull-to-refresh is turned
        // off.
        if (getArguments() != null) {
            postId = getArguments().getString("POST_ID", "");
            parentCommentId = getArguments().getString("PARENT_COMMENT_ID", "");
            this.mSwipeRefreshLayout.setEnabled(false);
        }

        viewModel.setPostId(postId);
        viewModel.setParentCommentId(parentCommentId);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Image loading tied to this fragment is released, then the ads adapter, then the row
        // holders kept by the comments adapter.
        Glide.with(this).onDestroy();

        this.adsAdapter.destroy();
        this.commentsAdapter.holders.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view fields are cleared after unbind, so the fragment holds no views until the next
        // onCreateView binds them.
        unbinder.unbind();

        mSwipeRefreshLayout = null;
        mDataLoadingLayout = null;
        mNoDataLoadingLayout = null;

        mCardView = null;
        mUserAvatar = null;
        mAuthor_name = null;
        mCommentUpdated = null;
        mCommentContent = null;
        mCommentRelated = null;

        mRecyclerView = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.with(this).resumeRequests();

        // onPause removes this observer; without that removal, each resume would add another one.
        viewModel.getParentComment().observe(this, comment -> {
            this.mCardView.setVisibility(View.VISIBLE);
            this.mCardView.setBackgroundColor(getResources().getColor(R.color.ixrinix_grey_200));

            this.mCommentUpdated.setText(AppUtils.formatDateTime(comment.updated));
            this.mCommentRelated.setText(comment.relatedTitle);
            this.mAuthor_name.setText(comment.authorName);
            // These are the same sanitize-and-render steps as in CommentHolder, but the text is
            // never shortened.
            this.mCommentContent.setText(HtmlCompat.fromHtml(Jsoup.clean(comment.content, Safelist.basic()), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV).toString().trim());

            if (comment.authorAvatarUrl != null) {

                // Requests a larger avatar than the one in the comment data
                String avatarUrl =
                        new StringBuilder("https:")
                                .append(comment.authorAvatarUrl.replace("s35-c", "s175-c"))
                                .toString();

                AppUtils.with(this).load(avatarUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .circleCrop()
                        .into(mUserAvatar);

            }
        });

        viewModel.getItems().observe(this, comments -> {
            // An empty list only shows the no-data layout and is not submitted to the adapter.
            if (comments.size() == 0) showNoData();
            else commentsAdapter.submitList(comments);
        });

        // Once the arguments are read the id is non-null, so this repeats the disabling done in
        // onCreateView.
        if(parentCommentId != null) {
            this.mSwipeRefreshLayout.setEnabled(false);
        }

        // The application object must implement AdsConfigProvider, or this cast throws
        // ClassCastException; onRefresh has the same rule.
        AdsConfigProvider adsConfigProvider = ((AdsConfigProvider) this.getContext().getApplicationContext());
        // Ads load on every resume, and in ad-free mode any ads already present are cleared.
        if (!adsConfigProvider.isAdFree())
            this.adsAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        else
            this.adsAdapter.clearAds();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        AdsConfigProvider adsConfigProvider = ((AdsConfigProvider) this.getContext().getApplicationContext());
        if (!adsConfigProvider.isAdFree())
            this.adsAdapter.refreshAds("YOUR_MOPUB_AD_UNIT_ID");

        // Each pull-to-refresh also empties Glide's in-memory image cache.
        Glide.get(this.getContext()).clearMemory();
    }

    @Override
    public void onPause() {
        super.onPause();

        Logging.logger.debug("%s -> onPause", getLogTag());
        AppUtils.with(this).pauseRequests();

        // These calls pair with the two observe calls in onResume.
        viewModel.getParentComment().removeObservers(this);
        viewModel.getItems().removeObservers(this);
    }

    @Override
    public String getLogTag() {
        return "CommentListFragment";
    }

    @Override
    public void onStart() {
        ((AnalyticsTrackerImpl) screenTracker).trackScreen(getActivity(), "List Comments");
        super.onStart();
    }

    @Override
    public void onReply(CommentView comment) {
        showReplyDialog(comment);
    }

    @Override
    public void onReplySuccess() {
        Logging.logger.debug("Updated Comment with success");

        // Success and failure both dismiss the dialog and reload, so the list is refreshed
        // whatever the outcome.
        replyDialog.dismiss();
        viewModel.refresh();
    }

    @Override
    public void onReplyFailure() {
        Logging.logger.debug("Update Comment failed");

        replyDialog.dismiss();
        viewModel.refresh();
    }

    @Override
    public void onViewReplies(CommentView comment) {
        openCommentReplies(comment);
    }

    public void showReplyDialog(final CommentView comment) {
        Logging.logger.debug("Loading Reply to comment dialog");

        ReplyToCommentDialog replyDialog = new ReplyToCommentDialog();
        replyDialog.setComment(comment);

        this.replyDialog = replyDialog;
        this.replyDialog.setCancelable(true);
        // The tag must match the findFragmentByTag lookup in onAttach; request code 2 goes with
        // the target fragment.
        this.replyDialog.setTargetFragment(this, 2);
        this.replyDialog.show(getFragmentManager(), "ReplyToCommentDialog");
    }

    public void openCommentReplies(final CommentView comment) {
        Logging.logger.debug("Loading comment replies");

        Intent intent = new Intent(getActivity(), ListCommentsActivity.class);

        // These extras use the same key names that onCreateView reads from the fragment arguments.
        intent.putExtra("PARENT_COMMENT_ID", comment.id);
        intent.putExtra("POST_ID", comment.postId);
        intent.putExtra("COMMENT_AUTHOR_NAME", comment.authorName);

        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logging.logger.debug("Comment Activity result");
        // Any request code and result code trigger a refresh, including canceled results.
        viewModel.refresh();
    }
}
