/*
 * When the given view is a CoordinatorLayout, turns off nested scrolling on the host's refresh
 * layout. It also reports to a listener, as each direct AppBarLayout child's offset changes,
 * whether that bar is fully expanded or fully collapsed. Any Throwable raised during setup is
 * swallowed, so the call returns quietly whatever the host or view hierarchy holds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class NestedScrollHelper {

    public static void applyNestedScrollFix(View view, CoordinatorHost coordinatorHost, ScrollListener scrollListener) {
        try {
            if (view instanceof CoordinatorLayout) {
                coordinatorHost.getRefreshLayout().setEnableNestedScroll(false);
                attachAppBarListeners((ViewGroup) view, scrollListener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void attachAppBarListeners(ViewGroup group, ScrollListener scrollListener) {
        // Only direct children are scanned, last to first, and each AppBarLayout found gets its
        // own listener.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Offsets run from 0 down to minus the total scroll range. With a range of
                        // 300, offset 0 gives top true, -300 gives bottom true, and -120 gives
                        // both false.
                        boolean top = verticalOffset >= 0;
                        boolean bottom = (appBarLayout.getTotalScrollRange() + verticalOffset) <= 0;
                        scrollListener.onBoundaryChanged(top, bottom);
                    }
                });
            }
        }
    }
}
