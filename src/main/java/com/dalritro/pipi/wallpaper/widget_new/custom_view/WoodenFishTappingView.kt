/*
 * Shows a manual/auto radio choice for a wooden-fish tapping method, writes the user's choice into
 * the method object given to applyMethod, and reports it through listener. Until applyMethod runs,
 * a user change only reaches the listener. checkedId holds the last known selection, so
 * programmatic clears and checks are not reported as user changes.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class WoodenFishTappingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var cachedViews = mutableMapOf<Int, View>()
    private val radioGroup: RadioGroup by lazy { findViewById(R.id.radioGroup) }

    private var checkedId = R.id.rbManual

    interface OnAutoModeChangeListener {
        fun onAutoChanged(auto: Boolean)
    }

    var listener: OnAutoModeChangeListener? = null

    private var method: EditConfig.WoodenFishTappingMethod? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_woodenfish_tapping_method, this)
        radioGroup.setOnCheckedChangeListener(this::onCheckedChanged)
    }

    fun applyMethod(method: EditConfig.WoodenFishTappingMethod) {
        radioGroup.clearCheck()
        // Setting checkedId before check() makes the callback see no change, so applying a method
        // does not notify listener. The -1 reported by clearCheck is ignored too.
        checkedId = if (method.auto) R.id.rbAuto else R.id.rbManual
        radioGroup.check(checkedId)
        this.method = method
    }

    // Looks up a view once and caches it when found
    fun findViewCached(id: Int): View? = cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }

    fun clearCachedViews() = cachedViews.clear()

    private fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val realID = group?.checkedRadioButtonId ?: -1
        if (realID != -1 && realID != this.checkedId) {
            this.checkedId = realID
            // Mutates the object passed to applyMethod in place, so its holder sees the new mode.
            method?.apply { auto = (realID == R.id.rbAuto) }
            listener?.onAutoChanged(realID == R.id.rbAuto)
        }
    }
}
