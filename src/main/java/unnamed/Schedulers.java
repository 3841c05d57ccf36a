/*
 * Builds, once when the class loads, the scheduler that runs work on Android's main looper. By
 * default the value comes from MainThreadHolder, whose static initializer creates a
 * LooperScheduler over a Handler on the main looper. If CommonUtils.initMainThreadHook is set, the
 * callable is passed through that hook instead. A null result from either path fails class loading
 * with a NullPointerException.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class Schedulers {
    public static final Component mainThreadScheduler;

    static {
        final Callable<Component> callable = new Callable<Component>() {
            @Override
            public Component call() {
                return MainThreadHolder.scheduler;
            }
        };
        final HookFunction lazySingleOnMainThreadCallable = CommonUtils.initMainThreadHook;
        Component component;
        if (lazySingleOnMainThreadCallable == null) {
            try {
                component = callable.call();
                if (component == null) {
                    throw new NullPointerException("Scheduler Callable returned null");
                }
            }
            catch (Throwable e) {
                CommonUtils.propagate(e);
                throw null;
            }
        }
        else {
            // The hook receives the callable itself, not its result, so it decides whether
            // MainThreadHolder is ever loaded.
            component = (Component) CommonUtils.applyHook(lazySingleOnMainThreadCallable, (Object) callable);
            if (component == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        }
        mainThreadScheduler = component;
    }

    public static final class MainThreadHolder {
        public static final Component scheduler;

        static {
            scheduler = new LooperScheduler(new Handler(Looper.getMainLooper()), false);
        }
    }
}
