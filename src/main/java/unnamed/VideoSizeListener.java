/*
 * Callback that receives the new video width and height as longs, along with the ExoPlayer Format
 * involved.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public interface VideoSizeListener {

    void onVideoSizeChanged(long width, long height, Format format);
}
