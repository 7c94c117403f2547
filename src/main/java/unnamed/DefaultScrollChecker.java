/*
 * Answers whether a view can scroll. It hands off to a delegate when one is set, and otherwise to
 * ViewScrollUtils with the stored start point. checkAll only affects the vertical check.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public class DefaultScrollChecker implements ScrollChecker {
    public boolean checkAll = true;
    public ScrollChecker delegate;
    public PointF startPoint;


    @Override
    public boolean canScrollHorizontally(View v) {
        if (delegate != null) {
            return delegate.canScrollHorizontally(v);
        }
        return ViewScrollUtils.canScrollHorizontally(v, startPoint);
    }

    @Override
    public boolean canScrollVertically(View v) {
        if (delegate != null) {
            return delegate.canScrollVertically(v);
        }
        return ViewScrollUtils.canScrollVertically(v, startPoint, checkAll);
    }
}
