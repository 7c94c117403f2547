/*
 * Shows the chosen quick-start app's name and icon as a tappable row. A tap opens a selection
 * dialog, and a picked item updates the row and is passed to AppSelectListener as a
 * QuickStartAppBean. bindApp fills the row from an existing bean, taking the icon from its bitmap,
 * its resource id or WidgetImageUtils, in that order. Child views are reached through
 * findCachedView, which caches them by id.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.DialogFactory
import unnamed.StringDecoder
import unnamed.WidgetImageUtils

class CurAppView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    interface AppSelectListener {
        fun onAppSelected(appInfo: QuickStartAppBean)
    }

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Read only by refreshAppName, which runs from init while this is still null.
     */
    var curApp: QuickStartAppBean? = null
     /**
      * Handed to the dialog on each tap; if it is null, the dialog keeps its own list.
      */
     var localAppList: ArrayList<QuickStartAppBean>? = null

    var listener: AppSelectListener? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_config_cur_app, this)

        refreshAppName()

        setupClickListener()

        initPlaceholder()
    }

    /**
     * Nothing happens unless the view's context is an Activity itself.
     */
    private fun setupClickListener() {
        setOnClickListener{
            (it.context as? Activity)?.let { activity ->
                showAppSelectDialog(activity)
            }
        }
    }

    private fun showAppSelectDialog(activity: Activity) {
        // The dialog can't be closed with back or an outside touch; it closes only through its own
        // UI.
        DialogFactory.Builder(activity)
            .dismissOnBackPressed(false)
            .setDraggable(false)
            .hasShadowBg(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                AppSelect4QuickStartDialog(activity).apply {
                    localAppList?.let {
                        curAppList = it
                    }
                    listener = (object :
                        AppSelect4QuickStartDialog.OnItemClickListener {
                        // The name is set for any item, with a null name shown as empty text. The
                        // icon, the bean and the callback happen only when the item has an icon.
                        override fun onItemClick(
                            position: Int, bean: CustomizeQuickBean
                        ) {
                            (this@CurAppView.findCachedView(R.id.tvName) as TextView).text =
                                bean.appName ?: ""
                            bean.appIcon?.let {
                                (this@CurAppView.findCachedView(R.id.ivIcon) as ImageView).setImageDrawable(it)

                                // A null package name or app name becomes an empty string, and the
                                // drawable is converted to a bitmap for the bean.
                                val appBean = QuickStartAppBean(
                                    bean.appPackName ?: "",
                                    bean.appName ?: "",
                                    ConvertUtils.drawable2Bitmap(it)
                                )
                                // The qualifier is needed because a bare listener inside this
                                // apply block would refer to the dialog's own listener.
                                this@CurAppView.listener?.onAppSelected(appBean)
                            }
                        }
                    })
                }
            )
            .show()
    }

    /**
     * Called from init, so the row shows the fallback text until bindApp runs.
     */
    private fun refreshAppName() {
        val appName = curApp?.appName ?: StringDecoder.decode("")
        (findCachedView(R.id.tvName) as TextView).text = appName
    }

    fun bindApp(appItem: QuickStartAppBean) {
        (findCachedView(R.id.tvName) as TextView).text = appItem.appName
        // For example, a bean with a null bitmap and resId 0 falls through to WidgetImageUtils.
        when {
            appItem.bitmap != null -> {
                (findCachedView(R.id.ivIcon) as ImageView).setImageBitmap(appItem.bitmap)
            }

            appItem.resId != 0 -> {
                (findCachedView(R.id.ivIcon) as ImageView).setImageResource(appItem.resId)
            }

            else -> {
              val bitmap = WidgetImageUtils.loadAppIconBitmap(context, appItem)
                // If no icon can be loaded, the previously shown icon stays.
                bitmap?.let {
                    (findCachedView(R.id.ivIcon) as ImageView).setImageBitmap(it)
                }
            }
        }
    }

    private fun initPlaceholder() {
    }

    /**
     * Misses are not cached, so an id that isn't in the layout is looked up again on each call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
