/*
 * Holds what the quick-start bar and grid editors share. Each subclass supplies its config type
 * and its working app list. This class keeps the listener for app taps and applies background and
 * alpha to imgBg. Two property references given to the constructor let it read and write those two
 * fields on any config type.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.graphics.Color
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.QuickStartListener
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider
import kotlin.reflect.KMutableProperty1

/**
 * 快捷启动类小组件（图标栏、宫格）编辑的共同部分：当前的应用、点中应用的监听，
 * 以及配置里的背景与透明度（画在 imgBg 上）
 */
abstract class QuickStartEditProvider<C : Any>(
    info: ExecEntity,
    private val backgroundColorOf: KMutableProperty1<C, BackgroundColorChoose>,
    private val alphaOf: KMutableProperty1<C, Int>
) : WidgetEditProvider(info) {

    /**
     * Each update below writes into this object through the property references, so getConfigJson
     * serializes those edits.
     */
    protected abstract val config: C

    // 当前的应用
    protected abstract val apps: ArrayList<QuickStartAppBean>

    /**
     * Only bindListener sets this, and until then tap callbacks go nowhere.
     */
    protected var listener: QuickStartListener? = null
        private set

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    /** 按配置画出背景与透明度 */
    protected fun drawBackground() {
        // This reads the stored values and passes them through the update methods, so the preview
        // and config stay in step.
        updateAlpha(alphaOf.get(config))
        updateBackgroundColor(backgroundColorOf.get(config))
    }

    override fun bindListener(listener: QuickStartListener) {
        this.listener = listener
    }

    override fun updateAlpha(alpha: Int) {
        alphaOf.set(config, alpha)
        // The config is written before this lookup, so a layout without imgBg still keeps the new
        // value.
        val imgBg = rootView.findViewById<ImageView?>(R.id.imgBg) ?: return
        ViewAlphaAnimator.applyAlpha(imgBg, alpha)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        backgroundColorOf.set(config, choose)
        val imgBg = rootView.findViewById<ImageView?>(R.id.imgBg) ?: return
        BackgroundLoader.load(rootView.context, imgBg, choose) {
            imgBg.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * This returns the working list itself, the one the editor changes.
     */
    override fun getLocalAppList(): ArrayList<QuickStartAppBean> = apps
}
