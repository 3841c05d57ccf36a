/*
 * Fetches the user's blogs with one blocking request inside fromCallable and turns each server
 * blog into a stored Blog. Role, admin flag and album come first from the row already stored and
 * are then overwritten by any matching user info. The table is then emptied and refilled with the
 * new list, which is also the result. A failed response throws before anything is written.
 */
package unnamed;

import com.ixrinix.android.base.data.models.Blog;
import com.ixrinix.android.blogger.v3.models.BlogList;
import com.ixrinix.android.blogger.v3.models.BlogUserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * Loads the user's blogs from the server and keeps them as the blogs table. Without user info in
 * the answer, a blog keeps the role, admin flag and album it had in the table.
 */
public class BlogsUseCase extends UseCase<BlogsUseCase.Params, BlogsUseCase.Result> {
    public final ApiService apiService;
    public final BloggerService bloggerService;
    public final BlogDao blogDao;
    public final AppSettings settings;

    public BlogsUseCase(ApiService apiService, BloggerService bloggerService, BlogDao blogDao,
                        AppSettings settings) {
        this.apiService = apiService;
        this.bloggerService = bloggerService;
        this.blogDao = blogDao;
        this.settings = settings;
    }

    @Override
    public Observable<Result> buildUseCase(Params params) {
        return UseCase.fromCallable(() -> {
            // execute() blocks until the server answers; it runs inside the callable, not on the
            // caller.
            Response<BlogList> response = apiService.listBlogs(params.userId, params.fetchUserInfo).execute();
            if (!response.isSuccessful()) {
                // The error body's text becomes the exception message; the blogs table is
                // untouched because the delete comes later.
                throw new IOException(response.errorBody().string());
            }
            BlogList list = response.body();
            List<Blog> blogs = new ArrayList<>();
            // A null item list is treated as empty, so the table is then cleared and the result
            // has no blogs.
            for (com.ixrinix.android.blogger.v3.models.Blog item : list.getItems() != null
                    ? list.getItems() : new ArrayList<com.ixrinix.android.blogger.v3.models.Blog>()) {
                Blog blog = new Blog();
                blog.setBlogId(item.getId());
                blog.setName(item.getName());
                blog.setDescription(item.getDescription());
                blog.setUrl(item.getUrl());
                blog.setUpdated(item.getUpdated());
                // Tags each row with the signed-in user id from settings, not params.userId, which
                // may be an alias such as "self".
                blog.setUserId(settings.getUserId());
                // Must be read before deleteAll below; after the delete this lookup would find
                // nothing and the kept role would be lost.
                Blog stored = blogDao.findByBlogId(item.getId());
                if (stored != null) {
                    blog.setRole(stored.getRole());
                    blog.setHasAdminAccess(stored.isHasAdminAccess());
                    blog.setPhotosAlbumKey(stored.getPhotosAlbumKey());
                }
                // Every matching entry is applied in order, so if several match, the last one
                // wins.
                for (BlogUserInfo info : list.getBlogUserInfos() != null
                        ? list.getBlogUserInfos() : new ArrayList<BlogUserInfo>()) {
                    // Entries without a blogUserInfo are skipped; matching is by blog id.
                    if (info.getBlogUserInfo() != null && item.getId().equals(info.getBlogUserInfo().getBlogId())) {
                        blog.setRole(info.getBlogUserInfo().getRole());
                        // A null or false admin flag both become false.
                        blog.setHasAdminAccess(Boolean.TRUE.equals(info.getBlogUserInfo().isHasAdminAccess()));
                        blog.setPhotosAlbumKey(info.getBlogUserInfo().getPhotosAlbumKey());
                    }
                }
                blogs.add(blog);
            }
            // Replaces the whole table, so blogs missing from the answer vanish: with stored {A,
            // B} and answer {B, C} the table becomes {B, C}, and B keeps its stored role unless
            // user info for B came back.
            blogDao.deleteAll();
            blogDao.insertBlogs(blogs.toArray(new Blog[0]));
            return new Result(blogs);
        });
    }

    /** Whose blogs ("self", or "default" as the Atom feeds name the signed-in user), with roles or not. */
    public static final class Params implements UseCase.UseCaseParams {
        public final String userId;
        public final boolean fetchUserInfo;

        public Params(String userId, boolean fetchUserInfo) {
            this.userId = userId;
            this.fetchUserInfo = fetchUserInfo;
        }
    }

    public static final class Result implements UseCase.UseCaseResult {
        public final List<Blog> blogs;

        public Result(List<Blog> blogs) {
            this.blogs = blogs;
        }
    }
}
