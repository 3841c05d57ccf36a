package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import javax.inject.Provider;

/** Makes, from the application context, the settings the blogs use case reads and writes. */
public class RouterProvider implements Provider<AppSettings> {
    public final SettingsModule module;
    public final Provider<Context> context;

    public RouterProvider(SettingsModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public AppSettings get() {
        return Preconditions.checkNotNull(module.provideRouter(context.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
