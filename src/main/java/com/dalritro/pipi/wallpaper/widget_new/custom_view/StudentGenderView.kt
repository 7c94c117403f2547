/*
 * Shows a two-button gender choice backed by a RadioGroup. Through the listener it reports 0 when
 * the rbBoy button is checked and 1 for any other checked button. checkedId remembers the last
 * known choice, so the change listener reports only a real change made by the user. selectGender
 * updates checkedId before checking the button, so a programmatic selection never reaches the
 * listener.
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

class StudentGenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface StudentGenderListener {
        fun onGenderSelected(gender: Int)
    }

    var listener: StudentGenderListener? = null
    private var checkedId = R.id.rbBoy
    /**
     * Lazy, so the lookup happens on first use in selectGender, after init has inflated the
     * layout.
     */
    private val radioGroup by lazy { findViewById<RadioGroup>(R.id.radioGroup) }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_student_gender_select, this)

        // 设置选择监听
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, _ ->
            val checkId = group.checkedRadioButtonId
            // -1 comes from clearCheck in selectGender. Matching checkedId filters out the check
            // that selectGender itself makes.
            if (checkId != -1 && checkId != checkedId) {
                checkedId = checkId
                listener?.onGenderSelected(if (checkId == R.id.rbBoy) 0 else 1)
            }
        }
    }

    fun selectGender(gender: EditConfig.StudentGender) {
        // Clearing fires the change listener with -1, which is ignored.
        radioGroup.clearCheck()
        // Gender 0 maps to rbBoy, and any other value maps to rbGril.
        checkedId = if (gender.gender == 0) R.id.rbBoy else R.id.rbGril
        radioGroup.check(checkedId)
    }

    //<editor-fold desc="扩展">
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A missing id returns null without caching, so a later call looks it up again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
    //</editor-fold>
}
