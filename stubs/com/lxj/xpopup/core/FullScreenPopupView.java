/*
 * Stand-in for XPopup's FullScreenPopupView (com.lxj:xpopup is not served by any registry here). No app
 * file imports it; it is here for the app's missing popup base BaseFullScreenPopupView (20 dialogs):
 * the content fills the whole window.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onContentParams(LayoutParams params) {
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
    }
}
