/*
 * A global layout listener that forwards to a weakly held listener, so registering it on a view
 * tree does not keep the real listener reachable. Once the real listener has been collected, the
 * next layout event removes this wrapper from the observer returned by getObserver. attachTo and
 * detachFrom override the ViewAttachment hooks to add and remove this wrapper.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.internal.zzq;

import java.lang.ref.WeakReference;

public final class WeakLayoutListener extends ViewAttachment implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        super(view);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void attachTo(ViewTreeObserver observer) {
        // The observer registers this wrapper, not the wrapped listener, so it holds a strong
        // reference only to the wrapper.
        observer.addOnGlobalLayoutListener(this);
    }

    @Override
    public final void detachFrom(ViewTreeObserver observer) {
        zzq.zzks();
        observer.removeOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        final ViewTreeObserver.OnGlobalLayoutListener listener = listenerRef.get();

        if (listener != null) {
            listener.onGlobalLayout();
        } else {
            // The wrapped listener is gone, so stop listening
            final ViewTreeObserver observer = getObserver();

            if (observer != null) {
                // After this removal no further layout events reach the wrapper.
                detachFrom(observer);
            }
        }
    }

}
