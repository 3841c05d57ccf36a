/*
 * Insets listener that records the display cutout once in a shared store. If the store has no
 * value yet, it writes one string: the bounding rectangles of the current cutout, joined by '|'.
 * If there is no cutout, it writes an empty string. It then reapplies the activity layout and lets
 * the view run its normal inset handling.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.gms.ads.internal.zzq;

import java.util.Locale;

/**
 * Records the bounds of the display cutout when window insets are applied.
 */
public final class DisplayCutoutListener implements View.OnApplyWindowInsetsListener {
    public final Activity activity;

    public DisplayCutoutListener(CutoutLayoutHelper helper, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        Activity activity = this.activity;
        // Only null counts as not recorded; once any string is stored, even an empty one, later
        // passes skip this step.
        if (zzq.zzku().getCutoutStore().getCutoutRects() == null) {
            DisplayCutout displayCutout = insets.getDisplayCutout();
            String str = "";
            if (displayCutout != null) {
                CutoutStore store = zzq.zzku().getCutoutStore();
                for (Rect rect : displayCutout.getBoundingRects()) {
                    String format = String.format(Locale.US, "", rect.left, rect.top, rect.right, rect.bottom);
                    // A separator goes before every rectangle except the first, so three
                    // rectangles give r1|r2|r3.
                    if (!TextUtils.isEmpty(str)) {
                        str = str + "|";
                    }
                    str = str + format;
                }
                store.setCutoutRects(str);
            } else {
                zzq.zzku().getCutoutStore().setCutoutRects("");
            }
        }
        CutoutLayoutHelper.applyLayout(false, activity);
        // Setting a listener replaces the view's own inset handling, so calling it here keeps the
        // default behaviour.
        return v.onApplyWindowInsets(insets);
    }
}
