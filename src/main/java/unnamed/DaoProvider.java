/*
 * Module that hands out the blog, page and uploaded-photo DAOs by forwarding each request to the
 * matching accessor on the given IxriNixDatabase, and builds the post repository from a context
 * and app settings.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.blogger.v3.models.Post;

public class DaoProvider extends DatabaseModule {

    public Application application;

    public DaoProvider(Application application) {
        this.application = application;
    }

    public BlogDao provideBlogDao(IxriNixDatabase db) {
        return db.blogDao();
    }

    public PageDao providePageDao(IxriNixDatabase db) {
        return db.pageDao();
    }

    public UploadedPhotoDao provideMediaDao(IxriNixDatabase db) {
        return db.uploadedPhotoDao();
    }

    /**
     * Builds a new PostRepositoryImpl on every call; this class keeps no instance of its own.
     */
    public PostRepository<Post> providePostRepository(Context context, AppSettings appSettings) {
        return new PostRepositoryImpl(context, appSettings);
    }
}
