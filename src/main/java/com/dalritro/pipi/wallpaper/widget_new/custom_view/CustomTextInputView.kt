/*
 * A titled text box edits the text of a bound EditConfig.CustomText in place and shows a
 * "(length/maximum)" counter. bindText must run first: it stores the object, caps input at its
 * maximum and fills the title, field and counter. After that, each text change is written back
 * into the same object, the counter is refreshed and the object is passed to listener.
 * findCachedView keeps each found view until clearViewCache is called.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class CustomTextInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {
    private val tvTitle by lazy { findViewById<TextView>(com.sunny.qtbz.R.id.tvTitle) }
    private val tvCount by lazy { findViewById<TextView>(R.id.tvCount) }
    private val etInput by lazy { findViewById<CustomEditText>(R.id.etInput) }

    private var customText: EditConfig.CustomText? = null

    var listener: TextChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_custom_text, this)
        etInput.setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
            // A string equal to the stored text is dropped, so setting the same text again doesn't
            // notify the listener.
            override fun onTextChanged2(s: String) {
                // 消除监听带来的影响
                if (customText?.text == s) {
                    return
                }
                customText?.text = s
                // With s = "abc" and maximum 10 this shows "(3/10)". Before bindText, customText
                // is null, so it shows "(3/0)" and the listener is not called.
                tvCount.text = "(${s.length}/${customText?.maximum ?: 0})"
                customText?.let { listener?.onTextChanged(it) }
            }
        })
    }

    /**
     * 绑定文本内容
     */
    fun bindText(text: EditConfig.CustomText) {
        this.customText = text
        // The filter is installed before setText, so it also caps the initial text.
        etInput.filters = arrayOf(InputFilter.LengthFilter(text.maximum))
        tvTitle.text = text.title
        etInput.setText(text.text)
        tvCount.text = "(${text.text.length}/${customText?.maximum ?: 0})"
    }

    interface TextChangeListener {
        fun onTextChanged(text: EditConfig.CustomText)
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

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

    fun clearViewCache() {
        viewCache.clear()
    }
}
