/*
 * WorkManager WorkerFactory that finds a worker provider in the injected map by comparing the
 * requested class name with each key's Class.getName(). It then builds the worker through the
 * provider's ChildWorkerFactory. When no key matches it returns null, which lets WorkManager use
 * its default creation.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;
import javax.inject.Provider;

public class WorkerProviderFactory extends WorkerFactory {

    public final Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> providers;

    public WorkerProviderFactory(Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> providers) {
        this.providers = providers;
    }

    @Nullable
    @Override
    public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName, @NonNull WorkerParameters workerParameters) {
        // This is a linear scan over the map, so the lookup cost grows with the number of
        // registered worker types.
        Provider<ChildWorkerFactory> factoryProvider = getWorkerFactoryProviderByKey(providers, workerClassName);

        // The worker's input data is logged on every creation attempt.
        Logging.logger.log("DaggerWorkerFactory.CreateWorker -> Input Data: %s", workerParameters.getInputData().toString());

        // A new ChildWorkerFactory is obtained from the provider for each worker created.
        return factoryProvider != null ? factoryProvider.get().create(appContext, workerParameters) : null;
    }

    private Provider<ChildWorkerFactory> getWorkerFactoryProviderByKey(Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> providers, String workerClassName) {

        Logging.logger.log("DaggerWorkerFactory.getWorkerFactoryProviderByKey -> Searching for worker with key: %s", workerClassName);

        for (Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> entry : providers.entrySet()) {
            String mapKeyName = entry.getKey().getName();
            // The name comparison also matches when both names are null. Otherwise it uses equals,
            // so the full class name, including the package, must match exactly.
            if (workerClassName == mapKeyName || workerClassName != null && workerClassName.equals(mapKeyName)) {
                Logging.logger.log("DaggerWorkerFactory.getWorkerFactoryProviderByKey  -> Found worker with key: %s", workerClassName);
                return entry.getValue();
            }
        }

        Logging.logger.log("DaggerWorkerFactory.getWorkerFactoryProviderByKey  -> Worker with key '%s' not found.", workerClassName);
        // Null means this factory does not handle the given worker class.
        return null;
    }
}
