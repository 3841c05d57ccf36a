/*
 * Adds a global layout listener to an activity's decor-view tree and removes it again. The
 * isAttached flag makes a repeated attach, or a detach after one, do nothing. attach also
 * registers the view and listener with ViewListeners; detach only removes the listener from the
 * decor tree.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.google.android.gms.ads.internal.zzq;

public final class GlobalLayoutAttacher {

    public final View view;
    public Activity activity;
    public boolean isAttached;
    public boolean isPending;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public boolean isEnabled;

    public GlobalLayoutAttacher(Activity activity, View view, ViewTreeObserver.OnGlobalLayoutListener
            layoutListener) {
        this.activity = activity;
        this.view = view;
        this.layoutListener = layoutListener;
    }

    public final void attach() {
        if (isAttached) {
            // A second attach returns here, so the listener is never added twice.
            return;
        }

        if (layoutListener != null) {
            if (activity != null) {
                ViewTreeObserver viewTreeObserver = getViewTreeObserver(activity);

                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                }
            }

            zzq.zzln();

            ViewListeners.register(view, layoutListener);
        }

        // The flag is set even when the listener is null or no observer was found, so later attach
        // calls will not try again.
        isAttached = true;
    }

    public final void detach() {
        // With no activity, detach returns before touching isAttached, so the flag stays true.
        if (activity == null){
            return;
        }

        if (isAttached) {
            if (layoutListener != null) {
                final ViewTreeObserver viewTreeObserver = getViewTreeObserver(activity);

                if (viewTreeObserver != null) {
                    zzq.zzks();
                    viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
                }
            }

            isAttached = false;
        }
    }

    /**
     * Walks from the activity to its window to its decor view; a null at any step yields null, and
     * callers then skip the observer call.
     */
    public static ViewTreeObserver getViewTreeObserver(Activity activity) {
        if (activity == null) {
            return null;
        }

        final Window window = activity.getWindow();

        if (window == null) {
            return null;
        }

        final View decor = window.getDecorView();

        if (decor == null) {
            return null;
        }

        return decor.getViewTreeObserver();
    }

}
