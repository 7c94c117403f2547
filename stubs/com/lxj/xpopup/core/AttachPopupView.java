/*
 * Stand-in for XPopup's AttachPopupView (com.lxj:xpopup is not served by any registry here). Written from
 * its one app subclass, home/elment/HomeCategoryPop (getImplLayoutId, onCreate, dismiss, rootView): a
 * BasePopupView whose content hangs from the top of the activity's content area, full width (the app
 * never passes an anchor view).
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
}
