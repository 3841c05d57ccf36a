/*
 * Each get call starts a new task chain. The chain asks the config API for a wrapped identifier
 * for the package, turns the resulting string into an AdsConfigResult on the executor, and hands
 * any failure to ConfigErrorMapper.
 */
package unnamed;

import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public final class ConfigTaskFactory implements Provider2<AdsConfigResult> {


    public final String packageName;
    @Nullable public final PackageInfo packageInfo;

    public final ConfigApi api;
    public final Executor executor;


    public ConfigTaskFactory(final ConfigApi api,
                             final Executor executor,
                             final String packageName,
                             final @Nullable PackageInfo packageInfo) {

        this.api = api;
        this.executor = executor;
        this.packageName = packageName;
        this.packageInfo = packageInfo;
    }


    @Override
    public final Task<AdsConfigResult> get() {

        // Recovery is registered for Throwable, so a failure in either the lookup or the
        // conversion reaches ConfigErrorMapper, which produces the task's final outcome.
        return TaskUtils.recover(
            TaskChain.transform(
                ((ConfigApiImpl) api).wrapIdentifier(packageName, packageInfo),
                (JsonFunction<String, AdsConfigResult>) AdsConfigResult::new, executor),
            Throwable.class, new ConfigErrorMapper(this), executor);
    }
}
