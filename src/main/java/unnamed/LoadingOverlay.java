/*
 * Full-screen dimmed overlay with a centered indeterminate spinner, attached to the root view of a
 * given view and later removed. The constructor builds it hidden, showInRoot makes it visible and
 * adds it to the root ViewGroup, onLayout centers the spinner in the new bounds, and dismiss
 * detaches and hides it again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.mopub.common.Preconditions;
import com.mopub.common.util.Dips;
import com.mopub.common.util.Views;

/**
 * A loading overlay.
 */

public class LoadingOverlay extends ViewGroup {

    //size the spinner in dp
    private final static float SPINNER_DIP_SIZE = 25f;

    /**
     * Half the spinner's side in pixels, because onLayout extends this far on each side of the
     * center; 25dp at density 2 gives 50px and so a 100px square spinner.
     */
    public int spinnerSize;

    @NonNull
    public final ProgressBar spinner;

    public LoadingOverlay(@NonNull final Context context) {
        super(context);
        final LinearLayout.LayoutParams lytParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lytParams.gravity = Gravity.CENTER;
        this.setLayoutParams(lytParams);

        // Starts hidden so it takes no space until showInRoot makes it visible.
        this.setVisibility(View.GONE);
        this.setBackgroundColor(Color.BLACK);
        // Alpha 180 out of 255 leaves the black background partly see-through.
        this.getBackground().setAlpha(180);

        spinner = new ProgressBar(context);
        spinnerSize = Dips.asIntPixels(SPINNER_DIP_SIZE, this.getContext());

        spinner.setIndeterminate(true);
        this.addView(spinner);
    }

    /**
     * Attempt to display the loading overlay in the root view group that the containerView lives in.
     *
     * @param containerView a view whose root view should host the overlay
     * @return true iff successful
     */
    public boolean showInRoot(@NonNull final View containerView) {
        Preconditions.checkNotNull(containerView);

        final View rootView = containerView.getRootView();
        // Without a ViewGroup root there is nowhere to attach, so the overlay stays hidden and
        // unattached and false is returned.
        if (rootView == null || !(rootView instanceof ViewGroup)) {
            return false;
        }

        final ViewGroup rootGroup = (ViewGroup) rootView;
        this.setVisibility(View.VISIBLE);
        this.setMeasuredDimension(rootView.getWidth(), rootView.getHeight());
        rootGroup.addView(this);
        this.forceLayout();

        return true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            final int centerWidth = (left + right) / 2;
            final int centerHeight = (top + bottom) / 2;

            spinner.layout(
                    centerWidth - spinnerSize,
                    centerHeight - spinnerSize,
                    centerWidth + spinnerSize,
                    centerHeight + spinnerSize);

        }
    }

    /**
     * Dismiss the overlay from its parent.
     *
     * @return always true
     */
    public boolean dismiss() {
        Views.removeFromParent(LoadingOverlay.this);
        this.setVisibility(View.GONE);
        return true;
    }
}
