/*
 * Inflates the text unlock layout into a clickable RelativeLayout. After construction it puts the
 * lock view into unlock mode and sets a click on the whole view that only logs. Views are looked
 * up through a per-instance id cache, which clearCache empties.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.StringDecoder

class UnLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        // Clickable so taps are consumed by this view rather than passing to views behind it.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_text_un_lock_view, this)
        // Deferred with post, so setup runs on a later main-thread pass after the constructor has
        // returned.
        post { initLayout(this) }
    }

    private fun initLayout(view: UnLockView) {
        view.apply {
            onInit()
            bindLockView()
            setupClickListener()
        }
    }

    private fun onInit() {

    }

    private fun bindLockView() {
        (findCachedView(R.id.textLockView) as TextLockerView).setMode(
            LockViewMode.UNLOCK
        )
    }

    private fun setupClickListener() {
        // Registered on the whole view, so a tap anywhere on it triggers the handler.
        setOnClickListener { onForgetPwdClick(it) }
    }

    private fun onForgetPwdClick(view: View) {
        Tag.log(StringDecoder.decode(""))
    }

    fun findCachedView(id: Int): View? {
        // A hit returns the stored view. A miss falls back to findViewById and stores only
        // non-null results, so a missing id is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearCache() {
        viewCache.clear()
    }
}
