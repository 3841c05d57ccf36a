/*
 * Throttles frame callbacks: the first frame, and any later frame whose SurfaceTexture timestamp
 * is at least the configured interval from the last accepted one, posts a FrameDispatchTask to the
 * main-thread handler; other frames are dropped.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;

import java.util.concurrent.TimeUnit;

@TargetApi(14)
public final class FrameThrottler {
    public final long minIntervalNanos;
    public long lastTimestamp;
    public boolean firstFrame;

    public FrameThrottler() {
        this.minIntervalNanos = TimeUnit.MILLISECONDS.toNanos(AdServices.instance.flags.get(ConfigKeys.frameIntervalMillis));
        this.firstFrame = true;
    }

    public final void notifyFrame(SurfaceTexture frameEvent, FrameCallback frameCallback) {
        if (frameCallback == null) {
            return;
        }

        long timestamp = frameEvent.getTimestamp();

        // Math.abs also lets through a timestamp that moved backwards by at least the interval.
        if (firstFrame || Math.abs(timestamp - lastTimestamp) >= minIntervalNanos) {
            firstFrame = false;
            lastTimestamp = timestamp;
            MainThread2.handler.post(new FrameDispatchTask(frameCallback));
        }
    }
}
