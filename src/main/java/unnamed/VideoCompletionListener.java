/*
 * Runs when VAST video playback finishes on a VastVideoViewController. It sets the controller's C
 * flag, makes completion calls when their conditions hold, hides the video view and chooses which
 * of the controller's other views to show.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.mopub.common.ExternalViewabilitySession;
import com.mopub.mobileads.VastVideoView;
import com.mopub.mobileads.VastVideoViewController;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VastVideoViewController controller;
    public final VastVideoView view;
    public final Context context;
    public VideoCompletionListener(VastVideoViewController controller, VastVideoView videoView, Context context) {
        this.controller = controller;
        this.view = videoView;
        this.context = context;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.controller.o();
        this.controller.m();
        this.controller.a(false);
        this.controller.C = true;
        // The rewarded-video completion action string is passed to a(String) only when
        // isRewardedVideo() on e returns true.
        if (this.controller.e.isRewardedVideo()) {
            this.controller.a("com.mopub.action.rewardedvideo.complete");
        }

        // The AD_COMPLETE viewability event and handleComplete run only while D is false and e
        // reports no progress trackers left.
        if (!this.controller.D && this.controller.e.getRemainingProgressTrackerCount() == 0) {
            this.controller.g.recordVideoEvent(ExternalViewabilitySession.VideoEvent.AD_COMPLETE, this.controller.i());
            this.controller.e.handleComplete(this.controller.b(), this.controller.i());
        }

        this.view.setVisibility(View.INVISIBLE);
        this.controller.k.setVisibility(View.GONE);
        // With F set, j is shown centre-cropped, but only if it already holds a drawable. Without
        // F, v is hidden instead.
        if (this.controller.F) {
            if (this.controller.j.getDrawable() != null) {
                this.controller.j.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.controller.j.setVisibility(View.VISIBLE);
            }
        } else {
            this.controller.v.setVisibility(View.GONE);
        }

        this.controller.h.a();
        this.controller.i.a();
        this.controller.m.a();
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so r shows in portrait and q in any
        // other orientation. Without o, j is shown whenever it has a drawable, regardless of F.
        if (this.controller.o != null) {
            if (this.context.getResources().getConfiguration().orientation == 1) {
                this.controller.r.setVisibility(View.VISIBLE);
            } else {
                this.controller.q.setVisibility(View.VISIBLE);
            }

            this.controller.o.a(this.context, this.controller.G);
        } else if (this.controller.j.getDrawable() != null) {
            this.controller.j.setVisibility(View.VISIBLE);
        }

    }
}
