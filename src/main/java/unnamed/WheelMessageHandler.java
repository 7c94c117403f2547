/*
 * Dispatches message codes on the handler's looper to a WheelView: one code invalidates it, one
 * triggers a fling action and one runs a scroll step. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brimelor.wallpaper.view.wheel.view.WheelView;

public final class WheelMessageHandler extends Handler {
    /**
     * handleMessage compares against the literal values 1000, 2000 and 3000, not these constants.
     */
    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_FLING = 2000;
    public static final int MSG_SCROLL = 3000;
    /**
     * The target view for every message; it is set once in the constructor.
     */
    private final WheelView wheelView;

    public WheelMessageHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == 1000) {
            this.wheelView.invalidate();
        } else if (what == 2000) {
            this.wheelView.performAction(WheelView.ACTION.FLING);
        } else if (what == 3000) {
            this.wheelView.scroll();
        }
    }
}
