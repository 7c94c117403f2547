/*
 * Runs a stack-style collection widget. onUpdate binds each widget's stack_view to
 * GirdWidgetService through its own intent, sets the empty view and installs a broadcast template
 * aimed back at this provider. Clicking an item fires that broadcast merged with the item's
 * fill-in intent. onReceive answers it with a toast showing the item index, then hands every
 * intent to the base class.
 */
package com.dalritro.pipi.wallpaper.widget_new.test

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import android.widget.Toast
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class StackWidgetProvider : AppWidgetProvider() {

    companion object {
        /**
         * Serves as both the action of the click template and the action onReceive matches, which
         * is what routes item clicks back to this provider.
         */
        @JvmField
        val TOAST_ACTION = StringDecoder.decode("") //幻灯片的广播事件
        /**
         * onUpdate never puts this key into the template, so a value can only arrive through the
         * fill-in intent merged on click.
         */
        @JvmField
        val EXTRA_ITEM_INDEX = StringDecoder.decode("") //扩展的index事件

    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    /**
     * 接收到广播
     */
    override fun onReceive(context: Context, intent: Intent) {
        val mgr = AppWidgetManager.getInstance(context)
        val action = intent.action

        //当前的点击事件
        if (action == TOAST_ACTION) {
            val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), AppWidgetManager.INVALID_APPWIDGET_ID)
            //扩展的index事件
            val extra = intent.getIntExtra(EXTRA_ITEM_INDEX, 0)
            // Without an index extra, the toast shows 0.
            Toast.makeText(context, StringDecoder.decode("") + extra, Toast.LENGTH_SHORT).show()
        }
        // The base class dispatches update, delete, enable and disable broadcasts to the
        // callbacks, so skipping this would stop onUpdate from running.
        super.onReceive(context, intent)
    }


    /**
     * 更新widget
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each widget id gets its own service intent and RemoteViews. FLAG_MUTABLE on the template
        // lets the platform merge an item's fill-in intent into it when clicked.
        for (i in appWidgetIds.indices) {
            // Intent equality ignores extras, so the id extra alone would leave every widget's
            // service intent equal. The data URI is therefore built from the intent after the
            // extra is added.
            val intent = Intent(context, GirdWidgetService::class.java)
            intent.putExtra(StringDecoder.decode(""), appWidgetIds.get(i)) //将Widget的appWidgetId放入到intent里

            // 以Intent自身的URI作为data,使不同widget的Intent互不相同
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

            //滚动的布局
            val rv = RemoteViews(context.packageName, R.layout.test_widget_layout)
            //给stack_view绑定远程适配器服务
            rv.setRemoteAdapter(appWidgetIds.get(i), R.id.stack_view, intent)
            //数据为空时显示empty_view
            rv.setEmptyView(R.id.stack_view, R.id.empty_view)
            //点击事件的广播Intent
            val toastIntent = Intent(context, StackWidgetProvider::class.java)
            //设置广播的Action
            toastIntent.action = TOAST_ACTION
            //将Widget的appWidgetId放入到intent里
            toastIntent.putExtra(StringDecoder.decode(""), appWidgetIds.get(i))
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            //为子项设置点击的PendingIntent模板
            rv.setPendingIntentTemplate(
                R.id.stack_view,
                //设置好广播
                PendingIntent.getBroadcast(
                    context, 0, toastIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            );
            appWidgetManager.updateAppWidget(appWidgetIds.get(i), rv)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
