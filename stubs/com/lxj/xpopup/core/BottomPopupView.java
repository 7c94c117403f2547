/*
 * Stand-in for XPopup's BottomPopupView (com.lxj:xpopup is not served by any registry here). Written from
 * the app's callers (EditText4LockDialog, SubscriptionRuleDialog, AutoRenewalProxyDialog and the app's
 * BaseBottomPopupView, OpenVipDialog reads bottomPopupContainer): a BasePopupView whose content sits at
 * the bottom, full width.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    /** The view that holds the content: the stand-in lays the content straight into the popup. */
    public ViewGroup getBottomPopupContainer() {
        return this;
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
