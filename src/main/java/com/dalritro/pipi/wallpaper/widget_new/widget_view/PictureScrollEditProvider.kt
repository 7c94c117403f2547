/*
 * Edit provider for a square picture-scroll widget. It lazily reads a PictureAlbumConfig from the
 * exec entity and hands all drawing of rootView to one PictureScrollViewLogic. initView draws the
 * border, then each photo slot by index, then the background colour and alpha. The update methods
 * write the new value into config before redrawing, so getConfigJson serialises the edited state.
 * onSave runs the base save first and then sends a tracking event built from the config.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.LinearLayout

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureScrollViewLogic

import unnamed.SensorsTracker
import unnamed.StringUtils2
import unnamed.WidgetEditProvider
import unnamed.ExecEntity

class PictureScrollEditProvider(
    execEntity: ExecEntity
) : WidgetEditProvider(execEntity) {

    private val viewLogic: PictureScrollViewLogic = PictureScrollViewLogic()

    /**
     * Lazy, so parsing runs on first access. When nothing can be parsed, a default is built from
     * the entity's code. Every member shares this one instance, so edits made here are what
     * getConfigJson returns.
     */
    private val config: PictureAlbumConfig by lazy {
        getExecEntity().parseConfig(PictureAlbumConfig::class.java)
            ?: PictureAlbumConfig.createByType(getExecEntity().code)
    }

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }



    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.photos,
            config.border,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun initView(context: Context) {
        refreshBorder()
        val allScrollInfo = config.photos.photos
        // Only the index is used, so refreshPhoto runs once per slot. An empty photo list draws no
        // photos.
        for ((index, _) in allScrollInfo.withIndex()) {
            refreshPhoto(index)
        }
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
    }

    override fun getAspectRatios(): List<Size> {
        return listOf(Size(1, 1))
    }

    override fun refreshBorder() {
        viewLogic.updateBorder(rootView, getExecEntity(), config)
    }

    override fun getLayoutRes(layoutStr: String): Int {
        // layoutStr is ignored, so every call returns the same layout.
        return R.layout.layout_widget_picture_scroll_42_1
    }

    override fun refreshPhoto(index: Int) {
        viewLogic.updatePhoto(rootView, config, index)
    }

    override fun onSave() {
        super.onSave()
        // Report the per-album limits, picked counts and border of the saved widget
        val allScrollInfo = config.photos.photos
        // Each album adds one entry in list order. For example, albums with limits 3 and 5 give
        // "3" and "5" joined by the separator.
        val maxNumStr = allScrollInfo.joinToString(StringUtils2.decode("")) { it.maxNum.toString() }
        val albumCountStr = allScrollInfo.joinToString(StringUtils2.decode("")) { it.photos.size.toString() }
        val boarderName = config.border.borderBean.recordName

        val nowUnlock = WidgetDetailAct.unlockInfo
        // Falls back to an empty string when there is no unlock info, the activity reference is
        // cleared, or the message is null.
        val unlockToast = nowUnlock?.activityRef?.get()?.getMessageData() ?: ""

        SensorsTracker.track2(
            StringUtils2.decode(""),
            SensorsTracker.buildEvent(
                StringUtils2.decode(""),
                StringUtils2.decode(""),
                maxNumStr,
                albumCountStr,
                boarderName,
                unlockToast,
                getExecEntity().code
            )
        )
    }

    override fun updateBackgroundColor(backgroundColor: BackgroundColorChoose) {
        // The config is stored before the redraw so that a later save serialises the chosen
        // colour.
        config.backgroundColor = backgroundColor
        viewLogic.updateBackgroundColor(rootView, getExecEntity(), backgroundColor)
    }

    override fun startAnimations() {
        super.startAnimations()
        // The null-safe call skips the animation when the layout has no llTop; llBottom is handled
        // the same way.
        rootView.findViewById<LinearLayout>(R.id.llTop)?.scheduleLayoutAnimation()
        rootView.findViewById<LinearLayout>(R.id.llBottom)?.scheduleLayoutAnimation()
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(rootView, alpha)
    }

}
