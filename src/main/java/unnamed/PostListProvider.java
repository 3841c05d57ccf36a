/*
 * Provides the post list source from module.providePosts on every get, without caching. A null
 * result is rejected through Dagger's Preconditions, so callers never receive null.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.models.Post;
import javax.inject.Provider;

public final class PostListProvider implements Provider {

    public final PostListModule module;

    public PostListProvider(PostListModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        ListSource<Post> posts = module.providePosts();
        Preconditions.checkNotNull(posts, "Cannot return null from a non-@Nullable @Provides method");
        return posts;
    }
}
