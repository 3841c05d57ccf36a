/*
 * Click listener holding an MRAID video view controller; each click calls onFinish on the object
 * that the controller's a() returns.
 */
package unnamed;

import android.view.View;

import com.mopub.mraid.MraidVideoViewController;

/** Click listener that finishes the MRAID video view controller */
public class VideoCloseListener implements View.OnClickListener {
    public final MraidVideoViewController videoViewController;

    public VideoCloseListener(final MraidVideoViewController controller) {
        videoViewController = controller;
    }

    @Override
    public void onClick(final View v) {
        videoViewController.a().onFinish();
    }
}
