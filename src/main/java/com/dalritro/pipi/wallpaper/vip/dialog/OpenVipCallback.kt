/*
 * Runs the given action on success and ignores the result; failure does nothing.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import unnamed.CommonCallBack

class OpenVipCallback(private val onSuccessAction: () -> Unit) : CommonCallBack{

    override fun onSuccess(result: Any?) {
        onSuccessAction.invoke()
    }

    override fun onFailed() {
    }
}
