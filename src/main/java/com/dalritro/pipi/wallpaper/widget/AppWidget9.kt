/*
 * Home-screen widget provider whose companion builds a RemoteViews from layout app_widget9, makes
 * a tap on it launch an activity, and pushes the result to every placed instance of this provider.
 * Platform update broadcasts reach updateWidget through onUpdate. Because updateWidget targets the
 * provider component rather than a list of ids, other code can call it with only a Context.
 * Enabling and disabling report the number 9 to MyAppWidgetHelper.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.sunny.qtbz.R
import unnamed.StringDecoder

class AppWidget9 : AppWidgetProvider() {
    companion object WidgetUpdater {
        @JvmField
        val defaultLabel = StringDecoder.decode("")

        /**
         * Builds an explicit intent from decoded package and class names with a boolean extra set
         * to true. NEW_TASK is needed because the activity is started from outside an activity.
         */
        private fun bindClickIntent(context: Context, views: RemoteViews) {
            val pkg = StringDecoder.decode("")
            val cls = StringDecoder.decode("")
            val key = StringDecoder.decode("")
            val intent = Intent(StringDecoder.decode("")).apply {
                action = StringDecoder.decode("")
                component = ComponentName(pkg, cls)
                putExtra(key, true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // The fixed request code keeps this PendingIntent apart from others with equal
            // intents. UPDATE_CURRENT replaces the extras of a matching one, and IMMUTABLE stops
            // the host from filling in fields.
            val requestCode = 10009
            val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        }

        fun updateWidget(context: Context) {
            // Rebuilt on every call, so each update replaces the whole view state along with the
            // click binding.
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget9).apply {
                bindClickIntent(context, this)
            }
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, AppWidget9::class.java)
            appWidgetManager.updateAppWidget(thisWidget, views)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // Each pass sends the same views to all instances, because updateWidget addresses the
            // component and not appWidgetId.
            WidgetUpdater.updateWidget(context)
        }
    }

    override fun onEnabled(context: Context) {
        // Runs when the first instance is placed, and onDisabled runs when the last one is
        // removed.
        MyAppWidgetHelper.addWidgetId(9)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(9)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

    }
}
