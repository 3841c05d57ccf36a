/*
 * Forwards the media view's surface-ready callback to the cache module's dispatcher as
 * "_videoMediaView" and ignores motion events.
 */
package unnamed;

import android.view.MotionEvent;

public final class VideoMediaViewListener implements MediaViewCallback {
	public final CacheModule module;

	public VideoMediaViewListener(CacheModule cacheModule) {
		this.module = cacheModule;
	}

	@Override
	public final void onSurfaceReady() {
		this.module.dispatcher.dispatch("_videoMediaView");
	}

	@Override
	public final void onMotionEvent(MotionEvent event) {
	}
}
