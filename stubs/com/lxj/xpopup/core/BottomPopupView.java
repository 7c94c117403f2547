/*
 * Stand-in for XPopup's BottomPopupView (com.lxj:xpopup is not served by any registry here). Written from
 * the app's callers (EditText4LockDialog, SubscriptionRuleDialog, AutoRenewalProxyDialog and the app's
 * BaseBottomPopupView): a BasePopupView whose content sits at the bottom, full width.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void onContentParams(LayoutParams params) {
        if (getPopupWidth() <= 0) {
            params.width = LayoutParams.MATCH_PARENT;
        }
    }
}
