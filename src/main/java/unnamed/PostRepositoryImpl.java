package unnamed;

import android.content.Context;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.base.data.models.Location;
import com.ixrinix.android.blogger.v3.models.Post;

import java.util.Arrays;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Keeps the server's posts in the local posts table, in place of the row with the same server id
 * (under that row's local id).
 * A post with local changes still to send is left as it is.
 */
public class PostRepositoryImpl implements PostRepository<Post> {
    public final Context context;
    public final AppSettings settings;

    public PostRepositoryImpl(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void save(Post post) {
        IxriNixDatabase database = ((AppComponentImpl) ((IxriNixApplication) context.getApplicationContext())
                .getAppComponent()).database();
        PostDao posts = database.postDao();
        String blogId = post.getBlog() != null ? post.getBlog().getId() : settings.getBlogId();
        // In one transaction: a list read at the same time (the posts tab while the background
        // refresh saves the same posts) never finds the post missing between delete and insert.
        database.runInTransaction(() -> {
            if (!posts.isSyncPendingByPostId(post.getId())) {
                com.ixrinix.android.base.data.models.Post local = toLocal(post, blogId);
                // The row keeps its local id: the lists and the editor hold posts by it.
                for (com.ixrinix.android.base.data.models.Post stored : posts.getPostsByBlogId(blogId)) {
                    if (post.getId().equals(stored.getPostId())) {
                        local.setId(stored.getId());
                    }
                }
                posts.deleteByBlogAndPostId(blogId, post.getId());
                posts.insertPost(local);
            }
        });
    }

    public com.ixrinix.android.base.data.models.Post toLocal(Post post, String blogId) {
        com.ixrinix.android.base.data.models.Post local = new com.ixrinix.android.base.data.models.Post();
        local.setPostId(post.getId());
        local.setBlogId(blogId);
        local.setTitle(post.getTitle() != null ? post.getTitle() : "");
        local.setContent(post.getContent() != null ? post.getContent() : "");
        local.setStatus(post.getStatus() != null ? post.getStatus() : "");
        local.setPostURL(post.getUrl() != null ? post.getUrl() : "");
        local.setPublished(post.getPublished());
        local.setUpdated(post.getUpdated());
        if ("SCHEDULED".equals(post.getStatus())) {
            local.setScheduledDate(post.getPublished());
        }
        if (post.getLabels() != null) {
            local.setLabels(Arrays.asList(post.getLabels()));
        }
        // The excerpt and first picture as PostWorkScheduler makes them for the list.
        String text = Jsoup.parse(local.getContent()).text();
        if (!text.isEmpty()) {
            local.setExcerpt(text.substring(0, Math.min(text.length(), 185)) + "...");
            local.setShowExcerpt(true);
        }
        Element image = Jsoup.parse(local.getContent()).select("img").first();
        if (image != null) {
            local.setImageURL(image.attr("src"));
            local.setShowImage(true);
        }
        if (post.getLocation() != null) {
            Location location = new Location();
            location.setLat(post.getLocation().getLat());
            location.setLng(post.getLocation().getLng());
            location.setName(post.getLocation().getName());
            location.setSpan(post.getLocation().getSpan());
            local.setLocation(location);
        }
        // Admins may change every post; other members their own.
        boolean own = post.getAuthor() != null && settings.getUserId().equals(post.getAuthor().getId());
        local.setAllowEdit("ADMIN".equals(settings.getRole()) || own);
        local.setAllowDelete("ADMIN".equals(settings.getRole()) || own);
        return local;
    }
}
