package unnamed;

import android.content.Context;

import com.ixrinix.android.blogger.v3.models.Post;

/** The signed-in account's part of the search graph: where the posts it finds are kept. */
public class AccountModule {
    public final AppComponent component;

    public AccountModule(AppComponent component) {
        this.component = component;
    }

    public PostRepository<Post> providePostRepository(Context context) {
        return new PostRepositoryImpl(context, ((AppComponentImpl) component).appSettings());
    }
}
