/*
 * Edits text and reports the user's typing to one OnTextChangeListener, debounced so the listener
 * fires only after input pauses. A text watcher schedules a delayed callback that reads the
 * current text when it runs. Text set through setText(String) is excluded from reporting by a flag
 * raised around the call.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    private var viewCache = mutableMapOf<Int, View>()

    private var textChangeListener : OnTextChangeListener? = null
    /**
     * True only while setText(String) runs, so the synchronous watcher call it triggers can
     * recognise the change as programmatic.
     */
    private var settingText = false

    private val notifyRunnable = Runnable {
        notifyTextChanged()
    }
    interface OnTextChangeListener {
        fun onTextChanged2(text: String)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s ?: return
                // ignore changes made programmatically through setText(String)
                if(settingText) return
                // debounce user input
                removeCallbacks(notifyRunnable)
                // Each edit cancels the pending callback. If the user types at 0, 100 and 250 ms,
                // only one notification fires, at 550 ms.
                postDelayed(notifyRunnable, 300)
            }
        })
    }

    private fun notifyTextChanged() {
        // Reads the text at the moment the delay expires, not the text of the edit that scheduled
        // it.
        val text = text?.toString() ?: return
        textChangeListener?.onTextChanged2(text)
    }

    public fun setOnTextChangeListener(listener: OnTextChangeListener) {
        this.textChangeListener = listener
    }

    /**
     * Other setText overloads do not raise the flag, so changes made through them are still
     * reported.
     */
    public fun setText(text: String) {
        this.settingText = true
        super.setText(text)
        this.settingText = false
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : View?> findCachedView(id: Int): V? {
        return viewCache.getOrPut(id) {
            findViewById<V?>(id) ?: return null
        } as? V?
    }
}
