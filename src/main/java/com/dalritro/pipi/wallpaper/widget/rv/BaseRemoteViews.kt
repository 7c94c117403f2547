/*
 * Base for home-screen widget renderers that each keep one RemoteViews and push it to
 * AppWidgetManager under widgetBean.appWidgetId. Subclasses supply the layout, sizes and bindings;
 * refresh runs bindViews then pushUpdate, and fullRefresh runs applyExtras first. Image loads are
 * asynchronous: each loaded bitmap is checked against a memory budget based on screen size, set on
 * the same RemoteViews and pushed again. Clicks go through a PendingIntent that opens MyWidgetAct
 * with the widget id, layout id and view id as extras.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.MyWidgetAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.BitmapTarget
import unnamed.ImageLoader
import unnamed.ImageTransition
import unnamed.StringDecoder

abstract class BaseRemoteViews (context: Context, widgetBean: WidgetBean) {

    var context: Context = context
    var widgetBean: WidgetBean = widgetBean
    /**
     * Built by createRemoteViews on first access and then reused, so bindViews, the setters and
     * the image callbacks all change the same instance that pushUpdate sends.
     */
    val remoteViews: RemoteViews by lazy {
        createRemoteViews()
    }

    /**
     * 渲染 View 成 Bitmap。
     *
     * @param view       目标 View（可以是自定义 Widget 子项）
     * @param width      生成图像的宽度（像素）
     * @param height     生成图像的高度（像素）
     * @return           渲染完成的 Bitmap
     */
    fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {
        // 1. 测量视图尺寸
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )

        // 2. 布局视图
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // 3. 创建画布
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The bitmap uses the requested size, not the measured one; at 4 bytes per pixel a 300x150
        // render takes 180,000 bytes.
        val canvas = Canvas(bitmap)

        // 4. 绘制 View 内容
        view.draw(canvas)

        return bitmap
    }

    /**
     * 允许子类决定是否显示标题
     * 默认不显示
     */
    open fun shouldShowTitle(): Boolean = false

    /**
     * 刷新数据并更新桌面小组件
     */
    fun refresh() {
        // Skips applyExtras; all bindings are applied first, so one push carries them together.
        bindViews()
        pushUpdate()
    }


    /**
     * 设置文字颜色（带 HEX 色值）
     */
    fun setTextColorSafely(viewId: Int, hexColor: String?) {
        try {
            // Null or empty input leaves the color unchanged, and so does a string that parseColor
            // rejects: "#FF0000" is applied, but "#F00" throws and the exception is swallowed.
            if (!TextUtils.isEmpty(hexColor)) {
                remoteViews.setTextColor(viewId, Color.parseColor(hexColor))
            }
        } catch (e: Exception) {
            // 颜色解析异常，忽略
        }
    }

    /**
     * 先执行 applyExtras，再刷新数据并更新桌面小组件
     */
    fun fullRefresh() {
        // applyExtras runs before bindViews, and a single push follows both.
        applyExtras()
        bindViews()
        pushUpdate()
    }

    /**
     * 加载图片并设置到 ImageView
     * @param url 图片 URL
     * @param imageViewId 对应的 ImageView 资源 ID
     */
    fun loadImage(url: String?, imageViewId: Int , divisor: Int = 1) {
        // Only a successful load that fits the budget changes the view; a null url, a bitmap over
        // budget or a thrown exception leaves it as it was.
        if (url == null) return
        try {
            ImageLoader.with(MainApplication.getAppInstance()!!)
                .asBitmap()
                .load(url)
                .into(object : BitmapTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                        if (isBitmapWithinBudget(resource, divisor)) {
                            remoteViews.setImageViewBitmap(imageViewId, resource)
                            pushUpdate()
                        }
                    }


                    override fun onLoadCleared(placeholder: Drawable?) {
                        // no-op
                    }
                })
        } catch (e : Exception) {
            // ignore
        }
    }

    /**
     * 加载图片并设置到 ImageView，加载失败或图片过大时调用 fallback
     */
    fun loadImageWithFallback(url: String?, imageViewId: Int, divisor: Int = 1, fallback: () -> Unit) {
        try {
            // With a null url, let yields null, so the fallback runs at once; otherwise it can run
            // later from a callback.
            val target = url?.let {
                ImageLoader.with(MainApplication.getAppInstance()!!)
                    .asBitmap()
                    .load(it)
                    .into(object : BitmapTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                            if (isBitmapWithinBudget(resource, divisor)) {
                                remoteViews.setImageViewBitmap(imageViewId, resource)
                                pushUpdate()
                            } else {
                                fallback()
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            fallback()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
            if (target == null) {
                fallback()
            }
        } catch (e: Exception) {
            fallback()
        }
    }

    /**
     * Called only from fullRefresh, just before bindViews.
     */
    abstract fun applyExtras()

    private fun isBitmapWithinBudget(bitmap: Bitmap, divisor: Int): Boolean {
        // SAFETY_FACTOR is a Double, so the budget is a Double; a 1080x2400 screen gives
        // 1080*2400*4*1.5 = 15,552,000 bytes.
        val budget = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * BITMAP_BYTES_PER_PIXEL * SAFETY_FACTOR
        val allocation = bitmap.allocationByteCount
        val divisorBudget = budget / divisor
        // With divisor 2 the limit is 7,776,000, so a 1080x1920 ARGB bitmap (8,294,400 bytes) is
        // rejected; a divisor of 0 makes the limit Infinity.
        val withinBudget = allocation < divisorBudget
        Tag.log(
            StringDecoder.decode("") + budget + StringDecoder.decode("") + allocation + StringDecoder.decode("") + divisorBudget + StringDecoder.decode("") + withinBudget
        )
        return withinBudget
    }

    /**
     * 创建 RemoteViews 实例
     */
    abstract fun createRemoteViews(): RemoteViews

    /**
     * 获取布局 ID
     */
    abstract fun getLayoutResId(): Int

    /**
     * 绑定数据到 RemoteViews
     */
    abstract fun bindViews()

    /**
     * 创建打开 MyWidgetAct 的点击 PendingIntent
     */
    fun createPendingIntent(layoutId: Int, viewId: Int): PendingIntent {
        val intent = Intent(context, MyWidgetAct::class.java)
        intent.putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
        intent.putExtra(StringDecoder.decode(""), layoutId)
        intent.putExtra(StringDecoder.decode(""), viewId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code depends only on the widget id, so every call for one widget returns the
        // same PendingIntent, and FLAG_UPDATE_CURRENT swaps in the latest extras.
        return PendingIntent.getActivity(
            context,
            widgetBean.appWidgetId + 1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    abstract fun getMinWidth(): Int

    /**
     * 占用的行数
     */
    open fun getRowSpan(): Int = 1
    abstract fun getMinHeight(): Int

    fun pushUpdate() {
        Tag.log(
            StringDecoder.decode("") + widgetBean.appWidgetId
        )
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Replaces the widget's whole view with the current RemoteViews, including every change
        // made so far.
        appWidgetManager.updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }

    /**
     * These values are shared by every subclass; the time values are in seconds and are vars, so a
     * change to hourSeconds also changes what getCellSize returns.
     */
    companion object {
        // ======================== 时间配置 ========================
        var unitSeconds = 1            // 一次
        var minuteSeconds = 60         // 一分钟
        var hourSeconds = 3600         // 一小时
        var daySeconds = 86400         // 一天

        /** 刷新间隔的一格（一小时） */
        fun getCellSize(): Int = hourSeconds

        // ======================== 位图预算常量 ========================
        private const val BITMAP_BYTES_PER_PIXEL = 4
        private const val SAFETY_FACTOR = 1.5


    }
}
