package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModelProviders;

import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.posts.ui.PostListFragment;
import com.mopub.nativeads.MoPubRecyclerAdapter;

/**
 * What the posts list's graph is built from: the fragment, and the objects made for it. The DAOs
 * and the post repository come as the app's DAO module gives them.
 */
public class PostListModule extends DaoProvider {
    public final PostListFragment fragment;

    /** Made while the fragment is attached to its activity. */
    public PostListModule(PostListFragment fragment) {
        super(fragment.requireActivity().getApplication());
        this.fragment = fragment;
    }

    /** The fragment handles its rows' actions. */
    public PostActionListener provideListener() {
        return fragment;
    }

    public PostAdapter providePostAdapter(PostActionListener listener) {
        return new PostAdapter(listener);
    }

    public Context provideContext() {
        return fragment.getContext();
    }

    /** The activity the list, with its ads, is shown in. */
    public Activity provideActivity() {
        return fragment.getActivity();
    }

    /** The posts, as the fragment's view model loads them. */
    public ListSource<Post> providePosts() {
        return ViewModelProviders.of(fragment, fragment.viewModelFactory).get(PostsViewModel.class);
    }

    /** The posts with the native ads placed among them. */
    public MoPubRecyclerAdapter provideAdsAdapter(Activity activity, PostAdapter postAdapter) {
        return new MoPubRecyclerAdapter(activity, postAdapter);
    }

    public FetchPostsUseCase provideFetchPostsUseCase(BloggerV3Service postSource, PostDao postDao, io.reactivex.Scheduler scheduler,
                                                      PostRepository<com.ixrinix.android.blogger.v3.models.Post> repository,
                                                      AppSettings settings) {
        return new FetchPostsUseCase(postSource, postDao, scheduler, repository, settings);
    }

    public DeletePostUseCase provideDeletePostUseCase(BloggerV3Service postSource, PostDao postDao, io.reactivex.Scheduler scheduler) {
        return new DeletePostUseCase(postSource, postDao, scheduler);
    }
}
