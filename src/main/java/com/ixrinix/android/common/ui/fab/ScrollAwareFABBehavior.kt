/*
 * Ties the floating action button's visibility to vertical nested scrolls in a CoordinatorLayout.
 * Only purely vertical scrolls are followed, and each scroll step may call h or n on the button
 * depending on the sign of dyConsumed.
 */
package com.ixrinix.android.common.ui.fab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import n4.FabHideListener

class ScrollAwareFABBehavior(
    context: Context,
    attrs: AttributeSet
) : FloatingActionButton.Behavior(context, attrs) {

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int,
        type: Int,
        consumed: IntArray) {
        // The base behavior runs first. A dyConsumed of 0 matches neither branch. For example, 12
        // on a visible button calls h, and -8 on a button that is not visible calls n.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        when {
            //The child isn't scrolling up (consumed > 0), and the fab is visible
            dyConsumed > 0 && child.visibility == View.VISIBLE -> {
                child.h(FabHideListener(), true)
            }
            //The child is scrolling up (consumed < 0), and the fab is NOT visible
            dyConsumed < 0 && child.visibility != View.VISIBLE -> {
                child.n(null, true)
            }
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        axes: Int,
        flag: Int
    ): Boolean {
        // This is exact equality, so a scroll that reports both axes is declined and its nested
        // scroll events are not delivered to this behavior.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
