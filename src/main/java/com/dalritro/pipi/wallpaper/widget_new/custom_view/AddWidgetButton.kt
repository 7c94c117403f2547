package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes

/** The add/apply button of the widget pages: a label with an optional unlock icon (ad or VIP), and a spinner while a pin request runs. */
class AddWidgetButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val pbLoading = ProgressBar(context)
    private val ivIcon = ImageView(context)
    private val tvText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val iconSize = (20 * resources.displayMetrics.density).toInt()
        pbLoading.visibility = GONE
        ivIcon.visibility = GONE
        addView(pbLoading, LayoutParams(iconSize, iconSize))
        addView(ivIcon, LayoutParams(iconSize, iconSize))
        addView(tvText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setIcon(@DrawableRes resId: Int) {
        ivIcon.setImageResource(resId)
    }

    fun setIconVisible(visibility: Int) {
        ivIcon.visibility = visibility
    }

    fun setText(text: CharSequence) {
        tvText.text = text
    }

    /** While the pin request runs: spinner shown, clicks off. */
    fun showLoading() {
        pbLoading.visibility = VISIBLE
        isEnabled = false
    }

    fun reset() {
        pbLoading.visibility = GONE
        isEnabled = true
    }
}
