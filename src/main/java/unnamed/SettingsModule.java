package unnamed;

import android.content.Context;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.ui.settings.SettingsFragment;

/** What the settings screen's graph makes: the view, the settings and the use case that lists the user's blogs. */
public class SettingsModule {
    public final SettingsFragment fragment;

    public SettingsModule(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public SettingsView provideView() {
        return fragment;
    }

    public AppSettings provideRouter(Context context) {
        return new AppSettings(context);
    }

    public BlogsUseCase provideBlogsUseCase(ApiService apiService, IxriNixDatabase database,
                                            BloggerService bloggerService, AppSettings settings) {
        return new BlogsUseCase(apiService, bloggerService, database.blogDao(), settings);
    }
}
