/*
 * Selection runs as one blocking callable in a fixed order: fetch the user's rights, load the
 * stored blog, update and save it, write the preferences, then enqueue the fetch workers. Either
 * throw happens before anything is written, so a failed selection leaves the stored blog and the
 * settings as they were. Result is returned only after the preferences are committed and both work
 * requests are enqueued.
 */
package unnamed;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.base.data.models.Blog;
import com.ixrinix.android.blogger.v3.models.BlogPerUserInfo;
import com.ixrinix.android.blogger.v3.models.BlogUserInfo;
import com.ixrinix.android.pages.tasks.GetBlogPagesWorker;
import com.ixrinix.android.posts.tasks.GetBlogPostsWorker;

import java.io.IOException;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * Makes a blog of the list the current one: asks the server for the user's rights on it, keeps
 * them with the stored blog and in the settings (blog id, role, photo album, user id; the stored
 * row marks that a blog was chosen), then has the blog's posts and pages fetched in the background.
 */
public class SelectBlogInteractor extends UseCase<SelectBlogInteractor.Params, SelectBlogInteractor.Result> {
    public final IxriNixDatabase database;
    public final ApiService apiService;
    public final AppSettings settings;
    public final WorkManager workManager;

    public SelectBlogInteractor(IxriNixDatabase database, ApiService apiService, AppSettings settings,
                                WorkManager workManager) {
        this.database = database;
        this.apiService = apiService;
        this.settings = settings;
        this.workManager = workManager;
    }

    @Override
    public Observable<Result> buildUseCase(Params params) {
        return UseCase.fromCallable(() -> {
            // execute blocks; the rights are fetched for the "self" user on the requested blog.
            Response<BlogUserInfo> response = apiService.getBlogUserInfo("self", params.blogId).execute();
            // A non-2xx reply or an empty body fails the selection, for example "Blog 42: HTTP
            // 403".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("Blog " + params.blogId + ": HTTP " + response.code());
            }
            Blog blog = database.blogDao().findByBlogId(params.blogId);
            if (blog == null) {
                // The blog must already be in the local table; selection never creates the row.
                throw new IOException("Blog " + params.blogId + " is not among the stored blogs");
            }
            BlogPerUserInfo rights = response.body().getBlogUserInfo();
            blog.setRole(rights.getRole());
            // Boolean.TRUE.equals turns a missing flag (null) into false instead of throwing on
            // unboxing.
            blog.setHasAdminAccess(Boolean.TRUE.equals(rights.isHasAdminAccess()));
            blog.setPhotosAlbumKey(rights.getPhotosAlbumKey());
            blog.setUserId(rights.getUserId());
            // The updated row is written back before the preferences, so the stored blog already
            // carries its rights when the settings name it.
            database.blogDao().insertBlogs(blog);
            // selectedBlogKey stores the local row id from getId, while blogIdKey stores the
            // server's blog id string. commit writes synchronously before the workers are
            // enqueued.
            settings.getPreferences().edit()
                    .putString(settings.blogIdKey, blog.getBlogId())
                    .putInt(settings.selectedBlogKey, blog.getId())
                    .putString(settings.roleKey, blog.getRole())
                    .putString(settings.albumIdKey, blog.getPhotosAlbumKey())
                    .putString(settings.userIdKey, blog.getUserId())
                    .commit();
            // Both requests share one constraint: they run only while a network connection is up.
            // enqueue returns without waiting for them.
            Constraints online = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            workManager.enqueue(new OneTimeWorkRequest.Builder(GetBlogPostsWorker.class).setConstraints(online).build());
            workManager.enqueue(new OneTimeWorkRequest.Builder(GetBlogPagesWorker.class).setConstraints(online).build());
            return new Result(blog);
        });
    }

    /**
     * Holds the server id of the blog to select, matched against both the server and the stored
     * blogs.
     */
    public static final class Params implements UseCase.UseCaseParams {
        public final String blogId;

        public Params(String blogId) {
            this.blogId = blogId;
        }
    }

    /** The blog now current. */
    public static final class Result implements UseCase.UseCaseResult {
        public final Blog blog;

        public Result(Blog blog) {
            this.blog = blog;
        }
    }
}
