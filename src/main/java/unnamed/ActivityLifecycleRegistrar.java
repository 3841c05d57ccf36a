/*
 * Wraps each listener in a WeakContainer, registers that wrapper with the application's activity
 * lifecycle callbacks, and records it in the set of a CallbackHolder. The constructor resolves the
 * application context and creates the holder, and register relies on that holder. register returns
 * false without registering when the holder or its application is null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity Lifecycle registrar.
 */
public class ActivityLifecycleRegistrar {

  public final Application application;
  public CallbackHolder holder;

  public ActivityLifecycleRegistrar(Context context) {
    Context applicationContext = context.getApplicationContext();

    // The application context is cast to Application, so a context whose application context is
    // not an Application makes the constructor throw ClassCastException.
    application = (Application) applicationContext;
    holder = new CallbackHolder(application);
  }

  public boolean register(ActivityLifecycleListener callbacks) {
    // The public field is read once into a local, so the null checks and the registration below
    // all use the same holder even if the field is reassigned meanwhile.
    CallbackHolder holder = this.holder;
    if (holder == null || holder.application == null) {
      return false;
    }

    WeakContainer callbackCookie = new WeakContainer(holder, callbacks);
    holder.application.registerActivityLifecycleCallbacks(callbackCookie);

    // The wrapper is added to the holder's set only after the application has accepted it.
    holder.callbacks.add(callbackCookie);
    return true;
  }

  public static class CallbackHolder {

    public final Application application;
    public final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();

    public CallbackHolder(Application application) {
      this.application = application;
    }
  }

  /**
   * Subclasses must implement the created, started and resumed callbacks; paused, stopped,
   * save-state and destroyed do nothing unless overridden.
   */
  public abstract static class ActivityLifecycleListener {

    public abstract void onActivityCreated(Activity activity, Bundle bundle);

    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public void onActivityPaused(Activity activity) {}

    public void onActivityStopped(Activity activity) {}

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    public void onActivityDestroyed(Activity activity) {}
  }
}
