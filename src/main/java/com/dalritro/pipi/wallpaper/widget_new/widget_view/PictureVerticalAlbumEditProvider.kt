/*
 * Provides the editing screen for a vertical photo-album widget. It reads a PictureAlbumConfig
 * from the ExecEntity, or builds a default from the entity's code if none can be parsed. It
 * exposes the config's photos, text, border, text colour, background colour and alpha as edit
 * options. Each change is handed to PictureVerticalAlbumViewLogic, which redraws rootView. The
 * update methods write the new value into the shared config before redrawing, so getConfigJson
 * always serializes what the preview shows. initView replays every stored setting onto the layout,
 * and onSave reports the save through SensorsTracker after the base save runs.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureVerticalAlbumViewLogic
import unnamed.ExecEntity
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

/**
 * PictureVerticalAlbum 的编辑提供者。
 */
class PictureVerticalAlbumEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {
    private val viewLogic = PictureVerticalAlbumViewLogic()
    /**
     * The config is parsed on first access, not at construction. If parseConfig returns null, a
     * default is created from the entity's code.
     */
    private val configLazy = lazy {
        getExecEntity().parseConfig(PictureAlbumConfig::class.java)
            ?: PictureAlbumConfig.createByType(getExecEntity().code)
    }
    private val config by configLazy

    override fun getLayoutRes(name: String) = R.layout.layout_widget_vertical_photo_album_44_1_preview

    override fun getAspectRatios() = listOf(Size(3, 4))

    override fun getEditConfigs() = listOf<EditConfig>(
        config.photos,
        config.text,
        config.border,
        EditConfig.TextColor(config.textColor),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    /**
     * Rebuilds the whole preview from config: title, border, one refreshPhoto call per photo slot
     * starting at index 0, then background colour and alpha.
     */
    override fun initView(context: Context) {
        applyText()
        refreshBorder()
        config.photos.photos.forEachIndexed { index, _ ->
            refreshPhoto(index)
        }
        // These reuse the update methods, which assign the same values back into config before
        // redrawing.
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
    }

    override fun onSave() {
        super.onSave()
        // Puts one number per slot into a string, joined with the decoded separator. For example,
        // two slots with maxNum 4 and 9 give "4", the separator, then "9".
        val gridNum = config.photos.photos.joinToString(StringDecoder.decode("")) { it.maxNum.toString() }
        val photoSize = config.photos.photos.joinToString(StringDecoder.decode("")) { it.photos.size.toString() }
        val borderId = config.border.borderBean.recordName
        // The last event argument is the activity's message data. It is used only when unlockInfo,
        // its activityRef and the referenced activity are all non-null; otherwise it is an empty
        // string.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                getExecEntity().code,
                borderId,
                gridNum,
                photoSize,
                WidgetDetailAct.unlockInfo?.activityRef?.get()?.let { activity ->
                    activity.getMessageData()
                } ?: ""
            )
        )
    }

    override fun applyText() {
        viewLogic.updateTitle(rootView, config)
    }

    override fun refreshBorder() {
        viewLogic.updateBorder(rootView, getExecEntity(), config)
    }

    override fun refreshPhoto(index: Int) {
        viewLogic.updatePhotos(rootView, config, index)
    }

    override fun updateTextColor(bean: ColorBean) {
        // Stores the colour before redrawing, so a later getConfigJson or onSave sees the new
        // value.
        config.textColor = bean
        viewLogic.updateTextColor(rootView, getExecEntity(), bean)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(rootView, getExecEntity(), choose)
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        // Alpha is applied through the background resource rather than the view's alpha.
        viewLogic.updateBackgroundResource(rootView, alpha)
    }

    override fun getConfigJson(): String = GsonUtils.toJson(config)
}
