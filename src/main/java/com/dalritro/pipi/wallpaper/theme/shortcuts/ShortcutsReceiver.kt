/*
 * Logs, then pins the next queued shortcut through ShortcutsManager, showing a toast when nothing
 * was pinned; unlike the manager's own receiver it neither cancels the timer nor posts a
 * StatusEvent.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringDecoder

class ShortcutsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Tag.log(StringDecoder.想想想想畅转转玩玩转(""))
        if (!ShortcutsManager.launchNextPending()) {
            ToastUtils.showShort(StringDecoder.想想想想畅转转玩玩转(""))
        }
    }
}
