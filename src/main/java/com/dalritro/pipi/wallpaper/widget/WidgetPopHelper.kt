package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import unnamed.DialogFactory

/** At launch: offers to put the dynamic-wallpaper widget on the home screen. */
object WidgetPopHelper {

    fun show(activity: Activity) {
        DialogFactory.Builder(activity).asCustom(AddDynamicWidgetDialog(activity)).show()
    }
}
