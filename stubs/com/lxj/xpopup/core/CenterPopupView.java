/*
 * Stand-in for XPopup's CenterPopupView (com.lxj:xpopup is not served by any registry here). No app file
 * imports it; it is here for the app's missing popup base BaseCenterPopupView (44 dialogs extend that
 * base and override getImplLayoutId/onCreate/getMaxWidth/getPopupWidth): content centred in the window.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
