/*
 * Builds the AirPods status card. setStyle inflates the card into this frame, picks images and
 * text colours for the chosen style and starts a Lottie animation loaded from assets. setBattery
 * and setName then fill in the values. The content field stays null until setStyle runs, so
 * earlier battery and name calls are silently ignored. Because setStyle discards and rebuilds
 * every child, battery, charge state and name must be applied again after each style change.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import unnamed.StringDecoder

class AirpodsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Holds the root returned by inflate, which is this frame itself, so lookups through it search
     * the whole inflated card. Null means no style has been applied yet.
     */
    private var content: View? = null

    /**
     * @title 设置电量及充电图标显隐
     * @param battery
     * @param isCharge
     */
    fun setBattery(battery: Int, isCharge: Boolean) {
        content?.apply {
            // Drawable levels run from 0 to 10000, so a 0–100 percentage is scaled by 100: 45
            // gives level 4500 and the text 45%. Values outside 0–100 are not clamped here.
            val batteryProgress = battery * 100
            val batteryText = "$battery" + "%"
            // GONE also takes the charge icons out of layout, so neighbouring views can shift when
            // charging stops.
            val chargeVisibility = if (isCharge) View.VISIBLE else View.GONE

            //刷新电量
            val ivLeftBattery = findViewById<ImageView>(R.id.ivLeftBattery)
            // Left bud, right bud and case all get the same level, text and charge visibility, so
            // this method cannot show separate values for them.
            ivLeftBattery.drawable.level = batteryProgress
            val ivRightBattery = findViewById<ImageView>(R.id.ivRightBattery)
            ivRightBattery.drawable.level = batteryProgress
            val ivCaseBattery = findViewById<ImageView>(R.id.ivCaseBattery)
            ivCaseBattery.drawable.level = batteryProgress

            val tvLeftBattery = findViewById<TextView>(R.id.tvLeftBattery)
            tvLeftBattery.text = batteryText
            val tvRightBattery = findViewById<TextView>(R.id.tvRightBattery)
            tvRightBattery.text = batteryText
            val tvCaseBattery = findViewById<TextView>(R.id.tvCaseBattery)
            tvCaseBattery.text = batteryText

            //刷新充电图标显隐
            val ivLeftCharge = findViewById<ImageView>(R.id.ivLeftCharge)
            ivLeftCharge.visibility = chargeVisibility
            val ivRightCharge = findViewById<ImageView>(R.id.ivRightCharge)
            ivRightCharge.visibility = chargeVisibility
            val ivCaseCharge = findViewById<ImageView>(R.id.ivCaseCharge)
            ivCaseCharge.visibility = chargeVisibility
        }
    }

    /**
     * @title 设置名字
     * @param name
     */
    fun setName(name: String) {
        content?.apply {
            val tvName = findViewById<TextView>(R.id.tvName)
            tvName.text = name
        }
    }

    /**
     * @title 设置样式
     * @param widgetCode
     */
    fun setStyle(widgetCode: String) {
        // Clears the previous card, including its Lottie view, so state set by earlier setBattery
        // or setName calls is lost.
        removeAllViews()
        val style =
            AirpodsStyleEnum.values().firstOrNull { it.widgetCode == widgetCode } ?: AirpodsStyleEnum.Xiao
        // With this as root the layout is attached and inflate returns this frame, not the
        // layout's top view, so the later findViewById calls search all of the frame's children.
        val content = LayoutInflater.from(context).inflate(R.layout.view_airpods_style_1, this)
        val animationView = content.findViewById<LottieAnimationView>(R.id.animationView)
        // The composition loads asynchronously. Once it is ready, the listener points image
        // lookups at a folder built from the style's resName and restarts playback from the first
        // frame. Both the file path and the folder depend on resName, so a new style needs
        // matching asset entries.
        LottieCompositionFactory.fromAsset(context, StringDecoder.decode("") + style.resName + StringDecoder.decode(""))
            .addListener {
                animationView.imageAssetsFolder = StringDecoder.decode("") + style.resName + StringDecoder.decode("")
                animationView.setComposition(it)
                animationView.progress = 0f
                animationView.playAnimation()
            }
        // Only Xiao and Taikongren set images and colours. Any other style keeps what the layout
        // file declares but still plays its own Lottie asset.
        when (style) {
            AirpodsStyleEnum.Xiao -> {
                val ivLeft = content.findViewById<ImageView>(R.id.ivLeft)
                ivLeft.setImageResource(R.mipmap.ic_airpods_style_xiao_l)
                val ivRight = content.findViewById<ImageView>(R.id.ivRight)
                ivRight.setImageResource(R.mipmap.ic_airpods_style_xiao_r)
                val ivCase = content.findViewById<ImageView>(R.id.ivCase)
                ivCase.setImageResource(R.mipmap.ic_airpods_style_xiao_case)
                val ivLeftBattery = content.findViewById<ImageView>(R.id.ivLeftBattery)
                ivLeftBattery.setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                val ivRightBattery = content.findViewById<ImageView>(R.id.ivRightBattery)
                ivRightBattery.setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                val ivCaseBattery = content.findViewById<ImageView>(R.id.ivCaseBattery)
                ivCaseBattery.setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                val ivLeftCharge = content.findViewById<ImageView>(R.id.ivLeftCharge)
                ivLeftCharge.setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                val ivRightCharge = content.findViewById<ImageView>(R.id.ivRightCharge)
                ivRightCharge.setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                val ivCaseCharge = content.findViewById<ImageView>(R.id.ivCaseCharge)
                ivCaseCharge.setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which would stop setStyle before content is assigned.
                val batterTextColor = Color.parseColor(StringDecoder.decode(""))
                val tvLeftBattery = content.findViewById<TextView>(R.id.tvLeftBattery)
                tvLeftBattery.setTextColor(batterTextColor)
                val tvRightBattery = content.findViewById<TextView>(R.id.tvRightBattery)
                tvRightBattery.setTextColor(batterTextColor)
                val tvCaseBattery = content.findViewById<TextView>(R.id.tvCaseBattery)
                tvCaseBattery.setTextColor(batterTextColor)
                val tvName = content.findViewById<TextView>(R.id.tvName)
                tvName.setTextColor(Color.WHITE)
            }
            AirpodsStyleEnum.Taikongren -> {
                // Uses the same view ids as the Xiao branch, with only resource names and the
                // parsed colour differing, so each branch must cover every id the layout provides.
                val ivLeft = content.findViewById<ImageView>(R.id.ivLeft)
                ivLeft.setImageResource(R.mipmap.ic_airpods_style_taikongren_l)
                val ivRight = content.findViewById<ImageView>(R.id.ivRight)
                ivRight.setImageResource(R.mipmap.ic_airpods_style_taikongren_r)
                val ivCase = content.findViewById<ImageView>(R.id.ivCase)
                ivCase.setImageResource(R.mipmap.ic_airpods_style_taikongren_case)
                val ivLeftBattery = content.findViewById<ImageView>(R.id.ivLeftBattery)
                ivLeftBattery.setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                val ivRightBattery = content.findViewById<ImageView>(R.id.ivRightBattery)
                ivRightBattery.setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                val ivCaseBattery = content.findViewById<ImageView>(R.id.ivCaseBattery)
                ivCaseBattery.setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                val ivLeftCharge = content.findViewById<ImageView>(R.id.ivLeftCharge)
                ivLeftCharge.setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                val ivRightCharge = content.findViewById<ImageView>(R.id.ivRightCharge)
                ivRightCharge.setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                val ivCaseCharge = content.findViewById<ImageView>(R.id.ivCaseCharge)
                ivCaseCharge.setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                val batterTextColor = Color.parseColor(StringDecoder.decode(""))
                val tvLeftBattery = content.findViewById<TextView>(R.id.tvLeftBattery)
                tvLeftBattery.setTextColor(batterTextColor)
                val tvRightBattery = content.findViewById<TextView>(R.id.tvRightBattery)
                tvRightBattery.setTextColor(batterTextColor)
                val tvCaseBattery = content.findViewById<TextView>(R.id.tvCaseBattery)
                tvCaseBattery.setTextColor(batterTextColor)
                val tvName = content.findViewById<TextView>(R.id.tvName)
                tvName.setTextColor(Color.WHITE)
            }
            else -> {
            }
        }
        // After the first setStyle this field always holds this same frame, so the assignment only
        // matters the first time, when it lifts the null guard in setBattery and setName.
        this.content = content
    }
}
