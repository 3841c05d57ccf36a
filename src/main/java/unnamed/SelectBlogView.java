package unnamed;

import com.ixrinix.android.base.data.models.Blog;

import java.util.List;

/**
 * The blog selection screen, as its presenter drives it. A tapped blog comes back as the list's
 * callback result: that is the blog selected.
 */
public interface SelectBlogView extends StringCallback {
    void showLoading();

    void hideLoading();

    void showBlogs(List<Blog> blogs);

    void onBlogSelected(String blogId);

    void showError();

    void showAccountSelector();

    @Override
    default void onResult(String blogId) {
        onBlogSelected(blogId);
    }
}
