/*
 * Hosts the editor views for a widget's settings, shows only those the bound provider lists, and
 * passes each user edit back to that provider. Construction posts layout inflation and listener
 * binding. bindProvider then posts hideAllViews, which hides every editor, shows and fills the
 * ones the provider supports, and collects their titles into configTitlesMap. Each editor callback
 * calls a provider save method and then recordConfigChange, which sets the change flag and adds an
 * entry to configValuesMap. Both maps are keyed by the current widget code. commitConfig joins the
 * two sets for that code, sends a tracking event when both are non-empty, and asks the provider to
 * save.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerEditView
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import org.greenrobot.eventbus.EventBus

import unnamed.EffectConfig
import unnamed.SensorsTracker
import unnamed.QuickStartListener
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

class WidgetDetailConfigLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), QuickStartListener {

    /**
     * Maps a view id to the view findViewCached found for it. Only non-null results are stored, so
     * an id missing from the hierarchy is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Stays null until bindProvider runs. Every use goes through ?., so edits made before binding
     * save nothing but are still recorded under the empty-code key.
     */
    var baseAppWidgetEditProvider: WidgetEditProvider? = null

    /**
     * Set by recordConfigChange and by setChange, cleared by hideAllViews, and read through
     * isChange.
     */
    private var change: Boolean = false

    // 存储每个widget的配置项title集合
    private val configTitlesMap = mutableMapOf<String, HashSet<String>>()

    // 存储每个widget的配置项value集合
    private val configValuesMap = mutableMapOf<String, HashSet<String>>()

    /**
     * 获取是否有配置改变
     */
    fun isChange(): Boolean {
        // Reports true once any recorded edit has happened since the last hideAllViews or
        // setChange(false).
        return change
    }

    /**
     * Lets a caller overwrite the dirty flag directly, for example to clear it without re-running
     * hideAllViews.
     */
    fun setChange(change: Boolean) {
        this.change = change
    }

    /**
     * 记录配置项的变化
     * @param configClass 配置类
     * @param customValue 自定义值（用于区分同一配置类的不同值变化，如text或audioTitle）
     */
    private fun recordConfigChange(configClass: Class<out EditConfig>, customValue: String = "") {
        // The flag is set before any lookup, so an edit still counts as a change even when no
        // title is found for its class.
        change = true
        // Records are grouped per widget code. With no provider or entity they fall back to a
        // single empty key.
        val code = baseAppWidgetEditProvider?.getExecEntity()?.code ?: ""
        // Gets or creates the set for this code. Because it is a HashSet, repeated edits of the
        // same item, such as many slider callbacks, leave one entry.
        val valueSet = configValuesMap[code] ?: HashSet()
        // A non-empty custom value replaces the class title. CustomText passes its own title and
        // desktop audio passes the chosen audio title, so distinct values of one config class are
        // kept apart.
        if (customValue.isNotEmpty()) {
            valueSet.add(customValue)
        } else {
            // A config class with no descMapping entry adds nothing here, but the change flag
            // above stays set.
            EditConfig.descMapping[configClass]?.let { title ->
                valueSet.add(title)
            }
        }
        // The set is written back because it may have been newly created above and not yet be in
        // the map.
        configValuesMap[code] = valueSet
    }

    init {
        // Inflation is deferred to the view's message queue. bindProvider also posts, and posted
        // actions run in the order posted, so inflation and listener binding come before
        // hideAllViews whenever bindProvider is called after construction.
        post {
            // This must run before bindListeners. Otherwise every findViewCached lookup returns
            // null and the !! calls throw.
            inflateLayout()
            bindListeners()
        }
    }

    private fun inflateLayout() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_detail_config, this)
    }

    // 隐藏所有view，再显示当前widget支持的配置项
    private fun hideAllViews() {
        // Showing a provider's editors starts a fresh edit session, so earlier changes no longer
        // count.
        change = false  // 重置变更标志
        // Every editor is hidden first, so only those listed by the current provider end up
        // visible. The !! requires the inflated layout to contain each id, or a
        // NullPointerException is thrown.
        findViewCached<BackgroundAlphaView>(R.id.backgroundAlphaView)!!.visibility = View.GONE
        findViewCached<BackgroundColorView>(R.id.backgroundColorView)!!.visibility = View.GONE
        findViewCached<TextColorView>(R.id.textColorView)!!.visibility = View.GONE
        findViewCached<StudentGenderView>(R.id.studentGenderView)!!.visibility = View.GONE
        findViewCached<ClockTimeFormatView>(R.id.timeFormatView)!!.visibility = View.GONE
        findViewCached<PhotoSelectView>(R.id.photoSelectView)!!.visibility = View.GONE
        findViewCached<IconColumnView>(R.id.iconColumView)!!.visibility = View.GONE
        findViewCached<IconColumnView>(R.id.iconColumView)!!.visibility = View.GONE
        findViewCached<IconCornerView>(R.id.iconCornerView)!!.visibility = View.GONE
        findViewCached<CurAppView>(R.id.curAppView)!!.visibility = View.GONE
        findViewCached<MultiPhotoSelectView>(R.id.multiPhotoSelectView)!!.visibility = View.GONE
        findViewCached<PicturePollingIntervalView>(R.id.picturePollingIntervalView)!!.visibility = View.GONE
        findViewCached<PictureBorderSelectView>(R.id.pictureBorderSelectView)!!.visibility = View.GONE
        findViewCached<CustomTextInputView>(R.id.customTextInputView)!!.visibility = View.GONE
        findViewCached<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)!!.visibility = View.GONE
        findViewCached<WoodenFishSoundListView>(R.id.woodenFishSoundList)!!.visibility = View.GONE
        findViewCached<WoodenFishTappingView>(R.id.woodenFishTappingView)!!.visibility = View.GONE
        findViewCached<MemorialDaySettingView>(R.id.memorialDaySettingView)!!.visibility = View.GONE
        findViewCached<DesktopAudioSettingView>(R.id.desktopAudioSettingView)!!.visibility = View.GONE
        findViewCached<CustomAvatarView>(R.id.customAvatarView)!!.visibility = View.GONE
        findViewCached<AirConditionerEditView>(R.id.airConditionerView)!!.visibility = View.GONE
        findViewCached<CustomAreaView>(R.id.customAreaView)!!.visibility = View.GONE

        // With no provider the list is empty and every editor stays hidden.
        val supportConfigs = baseAppWidgetEditProvider?.getEditConfigs() ?: emptyList()

        // 使用 widget code 隔离不同 widget 的配置项记录
        val code = baseAppWidgetEditProvider?.getExecEntity()?.code ?: ""
        // The existing title set for this code is reused. Running this again for the same widget
        // adds to the earlier titles rather than replacing them.
        val titles = configTitlesMap[code] ?: HashSet()

        // Each supported config makes its editor visible and pushes its current value into it. A
        // config type with no branch here gets no editor but still reaches the title recording
        // below.
        supportConfigs.forEach {
            when (it) {
                is EditConfig.BackgroundColor -> {
                    findViewCached<BackgroundColorView>(R.id.backgroundColorView)!!.visibility = View.VISIBLE
                    findViewCached<BackgroundColorView>(R.id.backgroundColorView)!!.applyConfig(it)
                    // The background editor also gets the provider's background aspect ratio. With
                    // no provider it receives null.
                    findViewCached<BackgroundColorView>(R.id.backgroundColorView)!!.updateAspectRatio(baseAppWidgetEditProvider?.getBackgroundAspectRatio())
                }
                is EditConfig.TextColor -> {
                    findViewCached<TextColorView>(R.id.textColorView)!!.visibility = View.VISIBLE
                    findViewCached<TextColorView>(R.id.textColorView)!!.selectColor(it)
                }
                is EditConfig.Alpha -> {
                    findViewCached<BackgroundAlphaView>(R.id.backgroundAlphaView)!!.visibility = View.VISIBLE
                    findViewCached<BackgroundAlphaView>(R.id.backgroundAlphaView)!!.bindAlpha(it)
                }
                is EditConfig.StudentGender -> {
                    findViewCached<StudentGenderView>(R.id.studentGenderView)!!.visibility = View.VISIBLE
                    findViewCached<StudentGenderView>(R.id.studentGenderView)!!.selectGender(it)
                }
                is EditConfig.TimeFormat -> {
                    findViewCached<ClockTimeFormatView>(R.id.timeFormatView)!!.visibility = View.VISIBLE
                    findViewCached<ClockTimeFormatView>(R.id.timeFormatView)!!.setTimeFormat(it)
                }
                is EditConfig.PhotoSelect -> {
                    findViewCached<PhotoSelectView>(R.id.photoSelectView)!!.visibility = View.VISIBLE
                    findViewCached<PhotoSelectView>(R.id.photoSelectView)!!.updateAspectRatio(baseAppWidgetEditProvider?.getPhotoAspectRatio())
                }
                is EditConfig.IconColumnNum -> {
                    findViewCached<IconColumnView>(R.id.iconColumView)!!.visibility = View.VISIBLE
                    findViewCached<IconColumnView>(R.id.iconColumView)!!.applyIconColumnNum(it.iconColumnNumBean)
                }
                is EditConfig.IconCorner -> {
                    findViewCached<IconCornerView>(R.id.iconCornerView)!!.visibility = View.VISIBLE
                    findViewCached<IconCornerView>(R.id.iconCornerView)!!.applyIconCorner(it)
                }
                is EditConfig.AppSelect -> {
                    findViewCached<CurAppView>(R.id.curAppView)!!.visibility = View.VISIBLE
                    val bean = it.quickBean
                    // The app editor is shown even when quickBean is null, but it is then neither
                    // bound nor given the local app list.
                    if (bean != null) {
                        findViewCached<CurAppView>(R.id.curAppView)!!.bindApp(bean)
                        // 设置本地应用列表
                        findViewCached<CurAppView>(R.id.curAppView)!!.localAppList = baseAppWidgetEditProvider?.getLocalAppList()
                    }
                }
                is EditConfig.MultiPhotoSelect -> {
                    findViewCached<MultiPhotoSelectView>(R.id.multiPhotoSelectView)!!.visibility = View.VISIBLE
                    findViewCached<MultiPhotoSelectView>(R.id.multiPhotoSelectView)!!.setSelectConfig(it)
                    // 设置图片尺寸比例
                    val aspectRatios = baseAppWidgetEditProvider?.getAspectRatios() ?: emptyList()
                    findViewCached<MultiPhotoSelectView>(R.id.multiPhotoSelectView)!!.replaceAspectRatios(aspectRatios)
                }
                is EditConfig.PicturePollingInterval -> {
                    findViewCached<PicturePollingIntervalView>(R.id.picturePollingIntervalView)!!.visibility = View.VISIBLE
                    findViewCached<PicturePollingIntervalView>(R.id.picturePollingIntervalView)!!.setInterval(it)
                }
                is EditConfig.PictureBorder -> {
                    findViewCached<PictureBorderSelectView>(R.id.pictureBorderSelectView)!!.visibility = View.VISIBLE
                    findViewCached<PictureBorderSelectView>(R.id.pictureBorderSelectView)!!.selectBorder(it)
                }
                is EditConfig.CustomText -> {
                    findViewCached<CustomTextInputView>(R.id.customTextInputView)!!.visibility = View.VISIBLE
                    findViewCached<CustomTextInputView>(R.id.customTextInputView)!!.bindText(it)
                }
                is EditConfig.SpecialEffects -> {
                    findViewCached<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)!!.visibility = View.VISIBLE
                    findViewCached<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)!!.selectEffect(it)
                }
                is EditConfig.WoodenFishSound -> {
                    findViewCached<WoodenFishSoundListView>(R.id.woodenFishSoundList)!!.visibility = View.VISIBLE
                    findViewCached<WoodenFishSoundListView>(R.id.woodenFishSoundList)!!.setSound(it)
                }
                is EditConfig.WoodenFishTappingMethod -> {
                    findViewCached<WoodenFishTappingView>(R.id.woodenFishTappingView)!!.visibility = View.VISIBLE
                    findViewCached<WoodenFishTappingView>(R.id.woodenFishTappingView)!!.applyMethod(it)
                }
                is EditConfig.MemorialDaySetting -> {
                    findViewCached<MemorialDaySettingView>(R.id.memorialDaySettingView)!!.visibility = View.VISIBLE
                    findViewCached<MemorialDaySettingView>(R.id.memorialDaySettingView)!!.setSetting(it)
                }
                is EditConfig.DesktopAudioSetting -> {
                    findViewCached<DesktopAudioSettingView>(R.id.desktopAudioSettingView)!!.visibility = View.VISIBLE
                    findViewCached<DesktopAudioSettingView>(R.id.desktopAudioSettingView)!!.bindSetting(it)
                }
                is EditConfig.CustomAvatar -> {
                    findViewCached<CustomAvatarView>(R.id.customAvatarView)!!.visibility = View.VISIBLE
                    findViewCached<CustomAvatarView>(R.id.customAvatarView)!!.setData(
                        it,
                        baseAppWidgetEditProvider?.getCustomAvatars() ?: arrayListOf()
                    )
                    // 设置头像尺寸
                    val aspectRatios = baseAppWidgetEditProvider?.getAspectRatios()
                        ?: listOf(Size(4, 3))
                    if (aspectRatios.isNotEmpty()) {
                        findViewCached<CustomAvatarView>(R.id.customAvatarView)!!.setSize(aspectRatios[0])
                    }
                }
                is EditConfig.AirConditioner -> {
                    findViewCached<AirConditionerEditView>(R.id.airConditionerView)!!.visibility = View.VISIBLE
                    findViewCached<AirConditionerEditView>(R.id.airConditionerView)!!.bindConfig(it)
                }
                is EditConfig.CustomAreaWeather -> {
                    findViewCached<CustomAreaView>(R.id.customAreaView)!!.visibility = View.VISIBLE
                    findViewCached<CustomAreaView>(R.id.customAreaView)!!.setWeather(it)
                }
            }

            // 记录配置项title
            when (it) {
                is EditConfig.CustomText -> {
                    // 自定义文本类型，记录配置项名称
                    titles.add(it.title)
                }
                is EditConfig.DesktopAudioSetting -> {
                    // 桌面音频设置类型，记录一组固定的配置项
                    titles.addAll(
                        arrayOf(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    )
                }
                else -> {
                    // For every other config the title is looked up by the instance's runtime
                    // class. A class missing from descMapping records no title.
                    val title = EditConfig.descMapping[it::class.java]
                    title?.let { t ->
                        titles.add(t)
                    }
                }
            }
        }

        // 保存当前code的配置项集合
        configTitlesMap[baseAppWidgetEditProvider?.getExecEntity()?.code ?: ""] = titles

    }

    /**
     * QuickStartListener 接口实现，处理快捷应用点击事件
     */
    override fun onQuickStartAppClicked(bean: QuickStartAppBean) {

        // Visibility stands in for "the current widget supports app selection". A click while the
        // editor is hidden does not bind the app.
        if (findViewCached<CurAppView>(R.id.curAppView)!!.visibility == VISIBLE) {
            findViewCached<CurAppView>(R.id.curAppView)!!.bindApp(bean)
        }

        // After a quick-start click the photo editor re-reads the aspect ratio from the provider,
        // but only while it is shown.
        if (findViewCached<PhotoSelectView>(R.id.photoSelectView)!!.visibility == VISIBLE){
            findViewCached<PhotoSelectView>(R.id.photoSelectView)!!.updateAspectRatio(baseAppWidgetEditProvider?.getPhotoAspectRatio())
        }

    }

    // 绑定所有控件的监听
    private fun bindListeners() {

        findViewCached<ThemeStyleView>(R.id.themeStyleView)!!.setListeners(object : ThemeStyleView.ThemeSelectListener {
            override fun onThemeSelected(theme: WidgetTheme) {
            }
        })


        // bind背景色
        findViewCached<BackgroundColorView>(R.id.backgroundColorView)!!.setListeners(object : BackgroundColorView.ChooseListener {
            // Each listener follows the same order: the provider saves the new value first, then
            // the edit is recorded for commitConfig.
            override fun onChoose(choose: BackgroundColorChoose) {
                baseAppWidgetEditProvider?.saveBackgroundColor(choose)
                recordConfigChange(EditConfig.BackgroundColor::class.java)
            }
        })

        // bind透明度
        findViewCached<BackgroundAlphaView>(R.id.backgroundAlphaView)!!.setListeners(object : BackgroundAlphaView.ProgressCallback {
            override fun onProgress(progress: Int) {
                // This is called for every progress callback. The value set keeps a single Alpha
                // entry however many times the slider moves.
                baseAppWidgetEditProvider?.saveAlpha(progress)
                recordConfigChange(EditConfig.Alpha::class.java)
            }
        })

        // bind文本色
        findViewCached<TextColorView>(R.id.textColorView)!!.setListeners(object : TextColorView.ColorSelectListener {
            override fun onColorSelected(color: ColorBean) {
                baseAppWidgetEditProvider?.saveTextColor(color)
                recordConfigChange(EditConfig.TextColor::class.java)
            }
        })

        // bind性别
        findViewCached<StudentGenderView>(R.id.studentGenderView)!!.listener = object : StudentGenderView.StudentGenderListener {
            override fun onGenderSelected(gender: Int) {
                baseAppWidgetEditProvider?.saveStudentGender(gender)
                recordConfigChange(EditConfig.StudentGender::class.java)
            }
        }

        // bind时间格式
        findViewCached<ClockTimeFormatView>(R.id.timeFormatView)!!.listener = object : ClockTimeFormatView.FormatListener {
            override fun onFormatChanged(format: Boolean) {
                change = true
                // The boolean format is handed to the provider as is, so its meaning is decided
                // there.
                baseAppWidgetEditProvider?.saveTimeFormat(format)
                recordConfigChange(EditConfig.TimeFormat::class.java)
            }
        }

        // bind图片选择
        findViewCached<PhotoSelectView>(R.id.photoSelectView)!!.listener = object : PhotoSelectView.PhotoSelectListener {
            override fun onPhotoSelected(photoPath: String) {
                baseAppWidgetEditProvider?.savePhoto(photoPath)
                recordConfigChange(EditConfig.PhotoSelect::class.java)
            }
        }

        // bind 图标列数
        findViewCached<IconColumnView>(R.id.iconColumView)!!.listener = object : IconColumnView.ColumnChangeListener {
            // The whole IconColumnNumBean from the editor is saved, not just a count.
            override fun onValueChanged(value: IconColumnNumBean) {
                baseAppWidgetEditProvider?.saveIconColumnNum(value)
                recordConfigChange(EditConfig.IconColumnNum::class.java)
            }
        }

        // bind 图标角样式
        findViewCached<IconCornerView>(R.id.iconCornerView)!!.listener = object : IconCornerView.CornerChangeListener {
            override fun onValueChanged(value: EditConfig.IconCorner) {
                baseAppWidgetEditProvider?.saveIconCorner(value)
                recordConfigChange(EditConfig.IconCorner::class.java)
            }
        }

        // bind 当前应用
        findViewCached<CurAppView>(R.id.curAppView)?.listener = object : CurAppView.AppSelectListener {
            override fun onAppSelected(bean: QuickStartAppBean) {
                // The same bean type arrives through onQuickStartAppClicked, but only a selection
                // made inside the editor is saved and recorded.
                baseAppWidgetEditProvider?.saveQuickStartApp(bean)
                recordConfigChange(EditConfig.AppSelect::class.java)
            }
        }

        // bind 多图片选择
        findViewCached<MultiPhotoSelectView>(R.id.multiPhotoSelectView)?.selectedListener = object : MultiPhotoSelectView.SelectedListener {
            override fun onPhotosChanged(position: Int) {
                // 当图片被选中时，更新选中索引
                baseAppWidgetEditProvider?.saveSelectedPhoto(position)
                recordConfigChange(EditConfig.MultiPhotoSelect::class.java)
            }

            override fun onPhotoClick(position: Int, index: Int) {
                // A click on a sub photo refreshes it through the provider but is not recorded as
                // a change.
                baseAppWidgetEditProvider?.refreshSubPhoto(position, index)
            }
        }

        // bind 图片轮播设置
        findViewCached<PicturePollingIntervalView>(R.id.picturePollingIntervalView)?.listener = object : PicturePollingIntervalView.IntervalChangeListener {
            override fun onIntervalChanged() {
                // The callback carries no value, so nothing is saved here. Only the change is
                // recorded.
                recordConfigChange(EditConfig.PicturePollingInterval::class.java)
            }
        }

        // bind 图片边框设置
        findViewCached<PictureBorderSelectView>(R.id.pictureBorderSelectView)?.listener = object : PictureBorderSelectView.BorderChangeListener {
            override fun onBorderChanged() {

                // The tracking event is sent before the border is saved. The message data and
                // widget code come from WidgetDetailAct.unlockInfo, each falling back to an empty
                // string when unlockInfo, the activity held by activityRef, or the field is
                // missing.
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: "",
                        WidgetDetailAct.unlockInfo?.currentWidgetCode ?: "",
                    )
                )

                baseAppWidgetEditProvider?.savePictureBorder()
                recordConfigChange(EditConfig.PictureBorder::class.java)
            }
        }

        // bind 自定义文本
        findViewCached<CustomTextInputView>(R.id.customTextInputView)?.listener = object : CustomTextInputView.TextChangeListener {
            override fun onTextChanged(config: EditConfig.CustomText) {
                // The provider reads the text itself, since no value is passed to saveCustomText.
                baseAppWidgetEditProvider?.saveCustomText()
                // 只记录配置项名称
                recordConfigChange(config::class.java, config.title)
            }
        }

        // bind 特殊效果
        findViewCached<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)?.listener = object : SpecialEffectsSelectView.SpecialEffectsSelectListener {
            override fun onEffectSelected() {
                baseAppWidgetEditProvider?.saveSpecialEffects()
                recordConfigChange(EditConfig.SpecialEffects::class.java)
            }
        }

        // bind 木鱼声音
        findViewCached<WoodenFishSoundListView>(R.id.woodenFishSoundList)?.listener = object : WoodenFishSoundListView.OnSoundSelectedListener {
            override fun onSoundSelected(soundId: String) {
                // The chosen sound id is forwarded unchanged, and the edit is recorded under
                // WoodenFishSound.
                baseAppWidgetEditProvider?.saveSound(soundId)
                recordConfigChange(EditConfig.WoodenFishSound::class.java)
            }
        }

        // bind 木鱼敲击
        findViewCached<WoodenFishTappingView>(R.id.woodenFishTappingView)?.listener = object : WoodenFishTappingView.OnAutoModeChangeListener {
            override fun onAutoChanged(auto: Boolean) {
                // The auto flag is forwarded unchanged to saveAutoMode.
                baseAppWidgetEditProvider?.saveAutoMode(auto)
                recordConfigChange(EditConfig.WoodenFishTappingMethod::class.java)
            }
        }

        // bind 纪念日设置
        findViewCached<MemorialDaySettingView>(R.id.memorialDaySettingView)?.listener = object : MemorialDaySettingView.OnSettingChangedListener {
            override fun onSettingChanged() {
                // No value is passed, so the provider collects the memorial day settings itself.
                baseAppWidgetEditProvider?.saveMemorialDay()
                recordConfigChange(EditConfig.MemorialDaySetting::class.java)
            }
        }

        // bind 桌面音频设置
        findViewCached<DesktopAudioSettingView>(R.id.desktopAudioSettingView)?.setUpdateListener(object : DesktopAudioSettingView.UpdateListener {
            override fun onUpdate() {
                // Updates are saved but not recorded. Recording happens only in onAudioSelected.
                baseAppWidgetEditProvider?.saveDesktopAudio()
            }

            override fun onAudioSelected(audioTitle: String) {
                // The audio title becomes the recorded value, so each distinct selected title adds
                // its own entry.
                recordConfigChange(EditConfig.DesktopAudioSetting::class.java, audioTitle)
            }
        })

        // bind 自定义头像
        findViewCached<CustomAvatarView>(R.id.customAvatarView)?.listener = object : CustomAvatarView.OnAvatarChangeListener {
            override fun onAvatarChanged(avatar: EditConfig.CustomAvatar) {
                baseAppWidgetEditProvider?.saveCustomAvatar()
                recordConfigChange(EditConfig.DesktopAudioSetting::class.java)
            }
        }

        // bind 空调编辑
        findViewCached<AirConditionerEditView>(R.id.airConditionerView)?.listener = object : AirConditionerEditView.EditListener {
            override fun onEffectChanged(effectOn: Boolean) {
                // Toggling the effect saves the flag and is recorded under AirConditioner.
                baseAppWidgetEditProvider?.saveAirConditionerEffect(effectOn)
                recordConfigChange(EditConfig.AirConditioner::class.java)
            }

            override fun onControlOpen() {
                // Opening the control sends a tracking event and then starts WidgetDetailAct for
                // the 4x2 air conditioner type. It passes the current widget code, or an empty
                // string when there is none. Nothing is saved or recorded.
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: "",
                        WidgetDetailAct.unlockInfo?.currentWidgetCode ?: "",
                    )
                )
                WidgetDetailAct.startWithParams(
                    context,
                    WidgetType.Creativity_AirConditioner_42.code,
                    baseAppWidgetEditProvider?.getExecEntity()?.code ?: ""
                )
            }

            override fun onEffectOpen() {
                // Same flow as onControlOpen, but the event also carries unlockWayValue and the
                // started activity uses the 2x2 air conditioner type.
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        WidgetDetailAct.unlockInfo?.unlockWayValue ?: "",
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: "",
                        WidgetDetailAct.unlockInfo?.currentWidgetCode ?: "",
                    )
                )
                WidgetDetailAct.startWithParams(
                    context,
                    WidgetType.Creativity_AirConditioner_22.code,
                    baseAppWidgetEditProvider?.getExecEntity()?.code ?: ""
                )
            }

            override fun onPreview() {
                // The preview posts an EffectConfig for the Cold effect on the default EventBus.
                // Whatever subscribes to it reacts; nothing is saved or recorded here.
                EventBus.getDefault().post(EffectConfig(SpecialEffects.Cold.effectName))
            }
        }

        // bind自定义区域天气
        findViewCached<CustomAreaView>(R.id.customAreaView)!!.listener = object : CustomAreaView.LocationListener {
            override fun onLocationSelected(location: LocationBean, isChanged: Boolean) {
                // The location is always saved, but it counts as a change only when the view
                // reports isChanged. Reselecting the same place therefore leaves the change flag
                // and the value set untouched.
                baseAppWidgetEditProvider?.saveLocation(location)
                if (isChanged){
                    recordConfigChange(EditConfig.CustomAreaWeather::class.java)
                }
            }
        }

    }

    /**
     * Call this after construction so the posted hideAllViews runs after the posted inflation.
     * attach gives the provider a reference to this layout.
     */
    fun bindProvider(provider: WidgetEditProvider) {
        this.baseAppWidgetEditProvider = provider
        provider.attach(this)
        post {
            // Posting hideAllViews instead of calling it directly keeps it behind inflateLayout in
            // the queue, so the cached lookups find their views.
            hideAllViews()
        }
    }

    fun commitConfig() {
        // Reads the same per-code sets that hideAllViews and recordConfigChange filled for the
        // current widget.
        val code = baseAppWidgetEditProvider?.getExecEntity()?.code ?: ""
        // 拼接所有title
        val titleTotal = configTitlesMap[code]?.joinToString(StringDecoder.decode("")) ?: ""
        // 拼接所有value
        val valueTotal = configValuesMap[code]?.joinToString(StringDecoder.decode("")) ?: ""

        // An event is sent only when at least one editor was shown and at least one edit was
        // recorded. For example, showing BackgroundColor and Alpha with no edits leaves valueTotal
        // empty, so no event is sent, yet saveConfig below still runs.
        if (titleTotal.isNotEmpty() && valueTotal.isNotEmpty()) {

            // 保存配置时记录埋点
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    titleTotal,
                    valueTotal,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: "",
                    WidgetDetailAct.unlockInfo?.currentWidgetCode ?: "",
                )
            )
        }

        // The provider is asked to save whatever the outcome above. Neither map is cleared, so a
        // later commit for the same code joins the accumulated sets again.
        baseAppWidgetEditProvider?.saveConfig()
    }
    
    /**
     * 缓存 findViewById 查找结果，避免重复查找
     */
    fun <T : View> findViewCached(viewId: Int): T? {
        // A cache hit skips the hierarchy search entirely.
        var view = viewCache[viewId]
        if (view == null) {
            // A found view is cached for later calls. A missing one leaves the cache unchanged and
            // returns null.
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        // T is erased, so this cast is checked only against View. A mismatched type is not caught
        // here but where the caller uses the result as T.
        @Suppress("UNCHECKED_CAST")
        return view as? T
    }
    
    /**
     * 清理View缓存
     */
    fun clearViewCache() {
        // Drops every cached reference, so the next findViewCached calls search the hierarchy
        // again.
        viewCache.clear()
    }
}
