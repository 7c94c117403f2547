/*
 * Tracks the home-screen widgets of the AppWidgetDynamicWallpaper provider. It keeps one
 * BaseRemoteViews per app widget id in memory and mirrors two things in SharedPreferences as JSON:
 * the list of ids and one WidgetBean that all widgets share. addWidget builds a view from the
 * stored bean and records its id, and removeWidget drops both. loadWidgets rebuilds the map from
 * the stored ids only when the map is empty, such as in a fresh process. updateWidget stores a new
 * bean and pushes its customBean into every live view, while addWidgetByApp asks the launcher to
 * pin a new widget on certain ROMs.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import unnamed.CourseWidgetLauncher
import unnamed.RemoteViewsFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder
import java.util.Collections
import java.util.HashMap

object Widget4DynamicWallpaperManager {
    /**
     * SharedPreferences key holding the JSON of the single WidgetBean that every widget starts
     * from.
     */
    @JvmField
    val BEAN_KEY = StringDecoder.decode("")
    /**
     * SharedPreferences key holding a JSON array of widget ids, stored as strings rather than
     * ints.
     */
    @JvmField
    val ID_LIST_KEY = StringDecoder.decode("")

    // Remote views of the placed widgets, keyed by app widget id
    private val widgetViews = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())

    private fun refreshWidgets(context: Context) {
        CourseWidgetLauncher.showPushWidget(context)
    }


    // Persists the id so that restoreWidgets can rebuild its views later
    private fun saveWidgetId(appWidgetId: Int) {
        val idStr = appWidgetId.toString()
        val jsonStr = SPUtils.getInstance().getString(ID_LIST_KEY)
        if (!TextUtils.isEmpty(jsonStr)) {
            val list: ArrayList<String> = GsonUtils.fromJson<ArrayList<String>>(
                jsonStr, GsonUtils.getListType(String::class.java)
            )
            // Keeps each id only once. With a stored list of ["3","7"], saving 7 returns without
            // writing, while saving 9 writes ["3","7","9"].
            if (list.contains(idStr)) {
                return
            }
            list.add(idStr)
            val json = GsonUtils.toJson(list)
            SPUtils.getInstance().put(ID_LIST_KEY, json)
        } else {
            val list: ArrayList<String> = arrayListOf()
            list.add(idStr)
            val json = GsonUtils.toJson(list)
            SPUtils.getInstance().put(ID_LIST_KEY, json)
        }
    }


    /**
     * Does nothing if any view is already in memory, so it cannot overwrite live views. Each id
     * calls loadWidgetBean separately, so every widget gets its own bean instance before its
     * appWidgetId is overwritten.
     */
    private fun restoreWidgets(context: Context) {
        if (widgetViews.isEmpty()) {
            val jsonStr = SPUtils.getInstance().getString(ID_LIST_KEY)
            Tag.logDefault(StringDecoder.decode("") + jsonStr)
            if (!TextUtils.isEmpty(jsonStr)) {
                val idList: ArrayList<String> = GsonUtils.fromJson<ArrayList<String>>(
                    jsonStr, GsonUtils.getListType(String::class.java)
                )
                idList.forEach {
                    val appWidgetId = Integer.parseInt(it)
                    Tag.logDefault(StringDecoder.decode("") + appWidgetId)
                    @Suppress("CheckResult")
                    widgetViews[appWidgetId] = RemoteViewsFactory.create(context,
                        loadWidgetBean().apply {
                            this.appWidgetId = appWidgetId
                        }
                    )
                }
            }
        }
    }


    /**
     * Runs only on API 26+ and only when the launcher supports pinning; otherwise w is never
     * called. The broadcast PendingIntent targets AddWidgetReceiver, using the request code as
     * both the PendingIntent request code and an extra. FLAG_UPDATE_CURRENT makes a repeated
     * request with the same code reuse that PendingIntent and refresh its extras.
     */
    private fun requestPinWidget(
        context: Context, w: (Int) -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            val myProvider = ComponentName(context, AppWidgetDynamicWallpaper::class.java)
            if (appWidgetManager!!.isRequestPinAppWidgetSupported) {

                val data = AddWidgetRequestCode.PUSH
                val code = Intent(context, AddWidgetReceiver::class.java).apply {
                    setPackage(context.packageName)
                    action = StringDecoder.decode("")
                    putExtra(
                        StringDecoder.decode(""),
                        data.code
                    )
                }

                // requestPinAppWidget returns at once, and the system sends the broadcast only if
                // the user actually pins the widget. The later w(200) therefore only means the
                // request was submitted.
                appWidgetManager.requestPinAppWidget(
                    myProvider, null, PendingIntent.getBroadcast(
                        context,
                        data.code,
                        code,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        "",
                        StringDecoder.decode(""),
                        data.des.toString()
                    )
                )
                w(200)
            }
        }
    }

    /**
     * Requires API 26+ and a Huawei, Oppo or one other named ROM; on anything else nothing happens
     * and the callback, a no-op by default, is not invoked.
     */
    fun addWidgetByApp(context: Context, w: (ret: Int) -> Unit = {}) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (RomUtils.isHuawei() || RomUtils.isOppo() || StringDecoder.decode("") == RomUtils.getRomInfo().name)) {
            requestPinWidget(
                context,
                w
            )
        }
    }


    fun loadWidgets(context: Context) {
        restoreWidgets(context)
    }

    /**
     * Returns an empty string when no view is held for the id, including before loadWidgets has
     * rebuilt the map.
     */
    fun getWidgetName(appWidgetId: Int): String {
        return widgetViews[appWidgetId]?.widgetBean?.name ?: ""
    }

    /**
     * Removes the id from memory and from the stored list. The stored list is rewritten only if it
     * actually contained the id.
     */
    fun removeWidget(appWidgetId: Int) {
        widgetViews.remove(appWidgetId)
        val jsonStr = SPUtils.getInstance().getString(ID_LIST_KEY)
        if (!TextUtils.isEmpty(jsonStr)) {
            val list: ArrayList<String> = GsonUtils.fromJson<ArrayList<String>>(
                jsonStr, GsonUtils.getListType(String::class.java)
            )
            val idStr = appWidgetId.toString()
            if (list.contains(idStr)) {
                list.remove(idStr)
                val json = GsonUtils.toJson(list)
                SPUtils.getInstance().put(ID_LIST_KEY, json)
            }
        }
    }

    /**
     * The bean is saved first, so widgets added or restored later also start from it. Live views
     * receive only data.customBean; each keeps the rest of its own bean and gets a freshly
     * created, fully refreshed view. Replacing values under existing keys does not change the key
     * set being iterated.
     */
    fun updateWidget(
        context: Context,
        data: WidgetBean,
    ) {
        Tag.logDefault(StringDecoder.decode(""))
        saveWidgetBean(data)
        if (widgetViews.isNotEmpty()) {
            for (appWidgetId in widgetViews.keys) {
                Tag.logDefault(StringDecoder.decode("") + appWidgetId)
                widgetViews[appWidgetId]?.let { remoteView ->
                    Tag.logDefault(StringDecoder.decode("") + remoteView.widgetBean)
                    @Suppress("CheckResult")
                    remoteView.widgetBean.apply {
                        this.appWidgetId = appWidgetId
                        this.customBean = data.customBean
                    }.let { wBean ->
                        widgetViews[appWidgetId] = RemoteViewsFactory.create(context, wBean)
                            .apply {
                                fullRefresh()
                            }
                    }
                }
            }
        }
    }

    /**
     * Overwrites the one shared bean; widgets are not stored individually.
     */
    fun saveWidgetBean(data: WidgetBean) {
        val json = GsonUtils.toJson(data)
        SPUtils.getInstance().put(BEAN_KEY, json)
    }

    fun addWidget(context: Context, appWidgetId: Int) {
        // A known id is only refreshed; no new view is built and the id is not saved again.
        if (widgetViews.containsKey(appWidgetId)) {
            widgetViews[appWidgetId]?.fullRefresh()
            return
        }
        val wBean = loadWidgetBean().apply {
            this.appWidgetId = appWidgetId
        }
        Tag.logDefault(StringDecoder.decode("") + wBean.appWidgetId)
        val bean = RemoteViewsFactory.create(context, wBean)
        bean.fullRefresh()
        widgetViews[appWidgetId] = bean
        saveWidgetId(appWidgetId)
    }

    /**
     * Returns a fresh default WidgetBean when nothing is stored or the JSON fails to parse. Each
     * call yields a new instance, so callers can change it without affecting others.
     */
    fun loadWidgetBean(): WidgetBean {
        var bean = WidgetBean()
        val jsonStr = SPUtils.getInstance().getString(BEAN_KEY)
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                bean = GsonUtils.fromJson<WidgetBean>(jsonStr, WidgetBean::class.java)
            } catch (e: Exception) {
                Tag.logDefault(StringDecoder.decode(""))
            }
        }
        return bean
    }
}
