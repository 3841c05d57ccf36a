package unnamed;

import com.ixrinix.android.base.data.models.Post;

/** What a post row asks of the posts list: its four actions, and the next page once the last row shows. */
public interface PostActionListener {
    void openPost(Post post);

    void sharePost(Post post);

    void editPost(Post post);

    void deletePost(Post post);

    void loadMore();
}
