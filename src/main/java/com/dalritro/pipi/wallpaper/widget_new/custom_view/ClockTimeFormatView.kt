/*
 * Inflates a radio group for picking a 24-hour or 12-hour clock and reports only user changes
 * through FormatListener. The checkedId field holds the last known selection. setTimeFormat stores
 * the new id before checking the button, so a programmatic selection matches checkedId and is not
 * reported.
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

class ClockTimeFormatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Views by id, filled lazily by findCachedView and emptied by clearViewCache.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    interface FormatListener {
        fun onFormatChanged(is24HourFormat: Boolean)
    }

    var listener: FormatListener? = null

    // 时间格式
    private var checkedId = R.id.rb24

    /**
     * Lazy, so the lookup runs only after init has inflated the layout.
     */
    private val radioGroup by lazy {
        findViewById<RadioGroup>(R.id.radioGroup)
    }

    // 初始化 UI
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_time_format_select, this)

        radioGroup.setOnCheckedChangeListener { group, _ ->
            val selectId = group.checkedRadioButtonId
            // clearCheck delivers -1, which is ignored here.
            if (selectId != -1) {
                // Suppresses the callback for the id setTimeFormat has just stored.
                if (selectId != this.checkedId) {
                    this.checkedId = selectId
                    listener?.onFormatChanged(selectId == R.id.rb24)
                }
            }
        }
    }

    fun setTimeFormat(timeFormat: EditConfig.TimeFormat) {
        radioGroup.clearCheck()
        checkedId = if (timeFormat.is24HourFormat) R.id.rb24 else R.id.rb12
        radioGroup.check(checkedId)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A lookup that finds nothing is not cached, so a missing id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
