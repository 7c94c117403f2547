/*
 * A Handler bound to a given looper; every message it receives, whatever its content, triggers a
 * device-info request on AppUserManager.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import unnamed.AppUserManager

class PostLoginHandler(looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        AppUserManager.requestDeviceInfo()
    }
}
