/*
 * Relays mediation rewarded-video ad events to an optional delegate listener. Every callback and
 * setter is synchronized on the instance, so swapping a target cannot interleave with an event
 * being relayed. Load success and show failure also go to an optional AdCallback. A load failure
 * logs the adapter name from the task, and completion hands the task's work to its executor.
 * Delegate, callback and task may each be null, and a null target is skipped, so events that
 * arrive before the matching setter are lost for that target.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzasd;

public final class AdEventForwarder extends AdListenerBase implements AdCallbackReceiver {

    public MediationRewardedVideoAdListener delegate;
    public AdTask task;
    public AdCallback callback;

    @Override
    public final synchronized void onAdLoaded(ObjectWrapper adapter) {
        if (delegate != null) {
            delegate.onAdLoaded(adapter);
        }

        if (callback != null) {
            callback.onLoaded();
        }
    }

    @Override
    public final synchronized void onAdFailedToLoad(ObjectWrapper adapter, int errorCode) {
        if (delegate != null) {
            delegate.onAdFailedToLoad(adapter, errorCode);
        }

        if (task != null) {
            // String.valueOf turns a null adapter name into the text "null", so the bare message
            // below is used only when the name is the empty string.
            String adapterName = String.valueOf(task.adapterHolder.adapterName);
            GmsUtils.logWarning(adapterName.length() != 0
                    ? "Fail to initialize adapter ".concat(adapterName)
                    : new String("Fail to initialize adapter "));
        }
    }

    @Override
    public final synchronized void onAdOpened(ObjectWrapper adapter) {
        if (delegate != null) {
            delegate.onAdOpened(adapter);
        }
    }

    @Override
    public final synchronized void onAdClosed(ObjectWrapper adapter) {
        if (delegate != null) {
            delegate.onAdClosed(adapter);
        }
    }

    @Override
    public final synchronized void onAdClicked(ObjectWrapper adapter) {
        if (delegate != null) {
            delegate.onAdClicked(adapter);
        }
    }

    @Override
    public final synchronized void zzb(Bundle adapter) {
        if (delegate != null) {
            delegate.zzb(adapter);
        }
    }

    @Override
    public final synchronized void onAdEvent(ObjectWrapper adapter, zzasd entry) {
        if (delegate != null) {
            delegate.onAdEvent(adapter, entry);
        }
    }

    @Override
    public final synchronized void onAdImpression(ObjectWrapper adapter) {
        if (delegate != null) {
            delegate.onAdImpression(adapter);
        }
    }

    @Override
    public final synchronized void onAdCompleted(ObjectWrapper adapter) {
        if (delegate != null) {
            delegate.onAdCompleted(adapter);
        }

        // The field is copied to a local, then a new AdTaskRunnable is built from the task's
        // config, params and adapter holder and handed to the task's executor rather than run
        // here.
        if (this.task != null) {
            AdTask task = this.task;
            task.executors.executor.execute(
                    new AdTaskRunnable(task, task.config, task.params, task.adapterHolder));
        }
    }

    @Override
    public final synchronized void onAdStarted(ObjectWrapper adapter) {
        if (delegate != null) {
            delegate.onAdStarted(adapter);
        }
    }

    @Override
    public final synchronized void onAdRewarded(ObjectWrapper adapter) {
        if (delegate != null) {
            delegate.onAdRewarded(adapter);
        }
    }

    @Override
    public final synchronized void onAdFailedToShow(ObjectWrapper adapter, int errorCode) {
        if (delegate != null) {
            delegate.onAdFailedToShow(adapter, errorCode);
        }
        // Show failures reach the callback as onError with the same error code, after the delegate
        // has already seen them.
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    @Override
    public final synchronized void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes the same lock as the relays, so an event already being relayed finishes with the
     * previous delegate.
     */
    public final synchronized void setDelegate(MediationRewardedVideoAdListener delegate) {
        this.delegate = delegate;
    }

    public final synchronized void setTask(AdTask task) {
        this.task = task;
    }

}
