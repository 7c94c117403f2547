/*
 * Runs the editable preview of the XPanel astronaut widget: text color, background and alpha
 * edits, plus status readouts for wifi, cellular, battery, bluetooth and storage. Two configs
 * start from the type code. config is only read, inside fallback lambdas. currentConfig receives
 * every edit and is what getConfigJson and getEditConfigs report, and initView replaces it with
 * the entity's parsed config when there is one. initView also fills the TextView list that
 * updateTextColor walks, so text color reaches no views before initView runs. The status readouts
 * are read from one monitor snapshot taken in initView.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.StorageStatus
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider
import unnamed.WidgetImageUtils

class XPanelAstronautEditProvider(info: ExecEntity) : WidgetEditProvider(info) {

    /**
     * Filled in initView; updateTextColor recolors only the views held here.
     */
    private val textViews = mutableListOf<TextView>()
    /**
     * In this class it is only read, in the fallback lambdas of updateTextColor and
     * updateBackgroundColor, so it keeps the type's default values.
     */
    private var config: XPanelConfig = XPanelConfig.fromWidgetType(info.code)
    /**
     * Holds the user's edits; replaced in initView by the entity's parsed config when parsing
     * returns non-null.
     */
    private var currentConfig: XPanelConfig = XPanelConfig.fromWidgetType(info.code)

    /**
     * 递归收集视图树中的 TextView，返回非 ViewGroup 视图的数量
     */
    private fun collectTextViews(view: View?): Int {
        if (view == null) {
            return 0
        }
        // A non-group view counts as one leaf and is added to the list if it is a TextView.
        if (view !is ViewGroup) {
            if (view is TextView) {
                textViews.add(view)
            }
            return 1
        }
        var count = 0
        // Child groups recurse and other children count one each. For example, a root holding a
        // TextView and a layout with an ImageView and a TextView returns 3 and adds two TextViews.
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is ViewGroup) {
                count += collectTextViews(view.getChildAt(i))
            } else {
                if (child is TextView) {
                    textViews.add(child)
                }
                count++
            }
        }
        return count
    }

    override fun getConfigJson(): String {
        // Serializes currentConfig, not the type-default config.
        return GsonUtils.toJson(currentConfig)
    }

    override fun updateTextColor(bean: ColorBean) {
        // The stored color is set before any view is touched; the lambda, if TextColorBinder calls
        // it, falls back to the type default color from config.
        currentConfig.textColor = bean
        for (tv in textViews) {
            TextColorBinder.bindTextColor(tv, bean) {
                tv.setTextColor(config.textColor.color)
            }
        }
    }

    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        currentConfig.alpha = alpha
        // When imgBg is missing, the alpha is still recorded in currentConfig and passed to the
        // base class.
        val imgBg = rootView.findViewById<ImageView>(com.sunny.qtbz.R.id.imgBg)
        imgBg?.let { ViewAlphaAnimator.applyAlpha(it, alpha) }
    }

    /**
     * 返回支持的编辑配置列表
     */
    override fun getEditConfigs(): List<EditConfig> {
        val configs = mutableListOf<EditConfig>()
        // Order here is text color, background, then alpha, all from currentConfig.
        configs.add(EditConfig.TextColor(currentConfig.textColor))
        configs.add( EditConfig.BackgroundColor(currentConfig.backgroundColor))
        configs.add(EditConfig.Alpha(currentConfig.alpha))
        return configs
    }

    /**
     * 获取布局 ID
     * @param code 用于获取布局 ID 的代码
     * @return 布局 ID
     */
    override fun getLayoutRes(code: String): Int {
        // The 42 and 44 codes pick their layouts; any other code gets the 22 layout.
        return when (code) {
            WidgetType.XPanel_Astronaut_42.code ->
                R.layout.view_xpanel_astronaut_42_1_layer_preview
            WidgetType.XPanel_Astronaut_44.code->
                R.layout.view_xpanel_astronaut_44_1_layer_preview
            else  ->
                R.layout.view_xpanel_astronaut_22_1_layer_preview
        }
    }

    override fun initView(context: Context){
        // Collecting must come before updateTextColor below, or the color reaches no views.
        WidgetImageUtils.collectTextViews(rootView, textViews)
        getExecEntity().parseConfig(XPanelConfig::class.java)?.let {
            currentConfig = it
        }
        updateTextColor(currentConfig.textColor)
        updateBackgroundColor(currentConfig.backgroundColor)

        // The readouts use this single snapshot and are not refreshed by later edits.
        val state = NewAppWidgetManager.getMonitorState()
        updateWifi(state)
        updateCellular(state)
        updateBattery(state)
        updateBluetooth(state)
        updateStorage(state)
    }

    private fun updateStorage(state: StorageStatus) {
        rootView.findViewById<TextView>(R.id.tvLastStorage)?.apply {
            // Each label is a decoded prefix followed by a formatted byte size: used space here,
            // total space below.
            text = StringDecoder.decode("") + WidgetImageUtils.formatFileSize(state.sdCardSpace.used)
        }

        rootView.findViewById<TextView>(R.id.tvTotalStorage)?.apply {
            text = StringDecoder.decode("") + WidgetImageUtils.formatFileSize(state.sdCardSpace.totalBytes)
        }
        rootView.findViewById<CircularProgressBar>(R.id.pbStorage)?.apply {
            // Percentage as a float; for example, 32 GB used of 128 GB gives 25f.
            progress = state.sdCardSpace.used * 100f / state.sdCardSpace.totalBytes
        }
    }

    private fun updateBluetooth(state: StorageStatus) {
        val ivBluetooth = rootView.findViewById<ImageView>(R.id.ivBluetooth)
        val tvBluetooth = rootView.findViewById<TextView>(R.id.tvBluetooth)
        // paused chooses between two icon and label pairs.
        if (state.paused) {
            ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_2)
            tvBluetooth?.text = StringDecoder.decode("")
        } else {
            ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_6)
            tvBluetooth?.text = StringDecoder.decode("")
        }
    }

    private fun updateBattery(state: StorageStatus) {
        // The same value drives the bar and the label; for example, 80 sets progress 80 and text
        // "80%".
        val batteryLevel = state.sdCardIndex
        rootView.findViewById<ProgressBar>(com.sunny.qtbz.R.id.pbBattery)?.apply {
            progress = batteryLevel
        }
        rootView.findViewById<TextView>(com.sunny.qtbz.R.id.tvBattery)?.apply {
            text = "$batteryLevel%"
        }
    }

    private fun updateCellular(state: StorageStatus) {
        val ivCellular = rootView.findViewById<ImageView>(R.id.ivCellular)
        val tvCellular = rootView.findViewById<TextView>(R.id.tvCellular)
        // active chooses the cellular icon and label.
        if (state.active) {
            ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_1)
            tvCellular?.text = StringDecoder.decode("")
        } else {
            ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_5)
            tvCellular?.text = StringDecoder.decode("")
        }
    }

    private fun updateWifi(state: StorageStatus) {
        val ivWifi = rootView.findViewById<ImageView>(R.id.ivWifi)
        val tvWifi = rootView.findViewById<TextView>(R.id.tvWifi)
        // loggingEnabled chooses the wifi icon and label.
        if (state.loggingEnabled) {
            ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_3)
            tvWifi?.text = StringDecoder.decode("")
        } else {
            ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_7)
            tvWifi?.text = StringDecoder.decode("")
        }
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // The choice is stored before loading. The lambda, if BackgroundLoader calls it, paints
        // imgBg with the type default color parsed by Color.parseColor.
        currentConfig.backgroundColor = choose
        val imgBg = rootView.findViewById<ImageView>(com.sunny.qtbz.R.id.imgBg)
        val ctx = rootView.context
        BackgroundLoader.load(ctx, imgBg, choose) {
            imgBg.setBackgroundColor(Color.parseColor(config.backgroundColor.color))
        }
    }

    /**
     * Every code is accepted; getLayoutRes sends codes it does not know to the 22 layout.
     */
    override fun isValidCode(code: String): Boolean {
        return true
    }

}
