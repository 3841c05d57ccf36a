/*
 * Handles view clicks by recording the click on the owner's tracker, then running the owner's
 * click action, cast to DefaultClickAction, when one is set.
 */
package unnamed;

import android.view.View;

public final class ClickListener
        implements View.OnClickListener
{
    public final ItemOwner owner;

    public ClickListener(ItemOwner owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View v) {
        owner.tracker.recordClick();
        final ClickAction action = owner.clickAction;
        if (action != null) {
            ((DefaultClickAction) action).invoke();
        }
    }
}
