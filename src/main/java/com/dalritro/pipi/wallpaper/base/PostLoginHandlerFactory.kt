/*
 * Builds a new PostLoginHandler bound to the main looper on each call.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Looper

val PostLoginHandlerFactory : () -> PostLoginHandler = {
    PostLoginHandler(Looper.getMainLooper())
}
