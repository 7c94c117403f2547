/*
 * Stand-in for XPopup's PopupAnimation enum (com.lxj:xpopup is not served by any registry here). The app
 * only passes PopupAnimation.NoAnimation to its popup builder (PermissionHelper, PermissionHintDialog,
 * unnamed/AdPopupHelper); the stand-in popups always show without animation.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
