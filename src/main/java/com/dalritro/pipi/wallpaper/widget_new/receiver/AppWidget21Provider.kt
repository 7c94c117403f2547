/*
 * Supplies the new_widget_default_2_1 layout and a tap action to BaseAppWidgetProvider, which
 * builds the views and handles the widget lifecycle callbacks.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import unnamed.StringDecoder

class AppWidget21Provider: BaseAppWidgetProvider() {

    override fun getLayoutId(): Int {
        return R.layout.new_widget_default_2_1
    }

    override fun getRootViewId(): Int {
        return com.sunny.qtbz.R.id.rootView
    }

    /**
     * The request code is the widget id plus 1000 (id 3 gives 1003), keeping one PendingIntent per
     * widget; FLAG_IMMUTABLE states mutability as Android 12 and later require.
     */
    override fun createClickIntent(context: Context, appWidgetId: Int): PendingIntent {
        return PendingIntent.getActivity(
            context,
            appWidgetId + 1000,
            AppWidgetSelectAct.createIntent(context, appWidgetId, StringDecoder.decode("")),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
