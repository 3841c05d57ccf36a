package unnamed;

import com.ixrinix.android.base.data.models.Post;

import java.util.List;

/** The search screen: its three states, the results, and what a result row asks of it. */
public interface PostListView {
    void onReset();

    void showLoading();

    void showContent();

    void showEmpty();

    void showPosts(List<ListItem> items);

    void onPostClicked(Post post);

    void sharePost(Post post);

    void editPost(Post post);

    void confirmDelete(Post post);
}
