package unnamed;

import com.ixrinix.android.base.data.models.Blog;

import java.util.List;

/** The settings screen, as its presenter sees it. */
public interface SettingsView {
    /** The user's blogs, to choose the one the app manages. */
    void showBlogs(List<Blog> blogList);
}
