/*
 * Holds a popup window together with the context it belongs to, and dismisses the window without
 * touching a destroyed Activity.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

/**
 * 管理弹出窗口的类
 */
@TargetApi(19)
public final class PopupHelper {
    @Nullable
    public Context context;
    @Nullable
    public PopupWindow popupWindow;

    public final void dismiss() {
        Context context = this.context;
        if (context != null) {
            PopupWindow popupWindow = this.popupWindow;
            if (popupWindow != null) {
                // If the Activity is destroyed, the dismiss call is skipped. Both references are
                // still cleared below, so a second dismiss does nothing.
                if ((!(context instanceof Activity) || !((Activity) context).isDestroyed())) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                this.context = null;
                this.popupWindow = null;
            }
        }
    }

    public final void initialize(Context context, View view) {
        int sdkInt = Build.VERSION.SDK_INT;
    }
}
