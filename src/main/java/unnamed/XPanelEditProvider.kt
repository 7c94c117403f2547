/*
 * Shares the editing of a panel widget's text colour, background colour and alpha across
 * subclasses. The three property references read and write those fields on the subclass's config.
 * Each update writes the new value into config before the subclass draws it, and getConfigJson
 * serializes that same config.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import kotlin.reflect.KMutableProperty1

/**
 * 控制面板类小组件（经典、酷炫、可爱电量）编辑的共同部分：配置里的文字颜色、背景与透明度，
 * 每次修改写回配置并交给子类的 logic 画出
 */
abstract class XPanelEditProvider<C : Any>(
    execEntity: ExecEntity,
    private val textColorOf: KMutableProperty1<C, ColorBean>,
    private val backgroundColorOf: KMutableProperty1<C, BackgroundColorChoose>,
    private val alphaOf: KMutableProperty1<C, Int>
) : WidgetEditProvider(execEntity) {

    /**
     * Must give back the same object on every read, because the updates set fields on it and
     * getConfigJson reads it later.
     */
    protected abstract val config: C

    /** 把 logic 绑到 rootView 上并画出设备状态 */
    protected abstract fun drawStatus()

    protected abstract fun drawTextColor(bean: ColorBean)

    protected abstract fun drawBackgroundColor(choose: BackgroundColorChoose)

    protected abstract fun drawAlpha(alpha: Int)

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TextColor(textColorOf.get(config)),
        EditConfig.BackgroundColor(backgroundColorOf.get(config)),
        EditConfig.Alpha(alphaOf.get(config))
    )

    /**
     * drawStatus runs first so that the three updates draw onto a bound view. Each update writes
     * back the value it just read, so config is left unchanged.
     */
    override fun initView(context: Context) {
        drawStatus()
        updateTextColor(textColorOf.get(config))
        updateBackgroundColor(backgroundColorOf.get(config))
        updateAlpha(alphaOf.get(config))
    }

    override fun updateTextColor(bean: ColorBean) {
        textColorOf.set(config, bean)
        drawTextColor(bean)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        backgroundColorOf.set(config, choose)
        drawBackgroundColor(choose)
    }

    override fun updateAlpha(alpha: Int) {
        // Unlike the colour updates, alpha also runs the base class's handling before the value is
        // stored.
        super.updateAlpha(alpha)
        alphaOf.set(config, alpha)
        drawAlpha(alpha)
    }

    override fun getConfigJson(): String = GsonUtils.toJson(config)
}
