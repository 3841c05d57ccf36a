package unnamed;

import android.app.Activity;
import android.content.Context;

import com.ixrinix.android.comments.ui.CommentsListFragment;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;

/** What the comments list's graph takes from the fragment itself, and how it makes its parts. */
public class CommentsListModule {
    public final CommentsListFragment fragment;

    public CommentsListModule(CommentsListFragment fragment) {
        this.fragment = fragment;
    }

    public Activity provideActivity() {
        return fragment.getActivity();
    }

    public CommentsAdapter provideCommentsAdapter() {
        return new CommentsAdapter(fragment, fragment);
    }

    /** The ads adapter shows the comments adapter's rows, with ads among them unless ad-free. */
    public MoPubRecyclerAdapter provideAdsAdapter(Activity activity, CommentsAdapter adapter,
                                                  MoPubVideoNativeAdRenderer renderer) {
        MoPubRecyclerAdapter adsAdapter = new MoPubRecyclerAdapter(activity, adapter);
        adsAdapter.registerAdRenderer(renderer);
        return adsAdapter;
    }

    /** The comments kept on the device, in the database of the application's component. */
    public CommentDao provideAccessor(Context appContext) {
        return new CommentDaoImpl(((AppComponentImpl) ((IxriNixApplication) appContext).getAppComponent()).database());
    }

    public CommentMapper provideCommentMapper() {
        return new CommentMapper();
    }
}
