/*
 * Edit preview for a 2x2 picture widget whose only editable parts are the background and its
 * alpha. The config is the entity's saved JSON, or the default for its code if there is none.
 * Every edit writes into that one config object and redraws the ivBg image, and getConfigJson
 * serializes the same object. initView replays the stored background and alpha onto the layout.
 */
package unnamed

import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 符咒（招财、桃花、平安、好运）与圣诞蛋糕、气氛、圣诞树 2*2 的编辑预览：
 * 画面是背景，可换背景与透明度（同 CreativityRecordEditProvider；小组件 CreativitySpellAdapter）
 */
class ChristmasPictureEditProvider(entity: ExecEntity) : WidgetEditProvider(entity) {

    private val config by lazy {
        getExecEntity().parseConfig(CreativityConfig::class.java)
            ?: CreativityConfig.forCode(getExecEntity().code)
    }

    /**
     * A separate default copy, so a background that fails to load falls back to the code's default
     * image rather than the edited choice.
     */
    private val defaultConfig = CreativityConfig.forCode(getExecEntity().code)

    override fun getConfigJson(): String = GsonUtils.toJson(config)

    override fun getLayoutRes(code: String): Int = R.layout.view_widget_creativity_spell_22_1

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    override fun initView(context: android.content.Context) {
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        // Alpha is applied to the background image only.
        ViewAlphaAnimator.applyAlpha(rootView.findViewById<ImageView>(R.id.ivBg), alpha)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val ivBg = rootView.findViewById<ImageView>(R.id.ivBg)
        BackgroundLoader.load(rootView.context, ivBg, choose) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }
}
