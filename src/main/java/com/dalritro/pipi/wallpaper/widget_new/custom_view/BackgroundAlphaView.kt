/*
 * A ConstraintLayout holding a seek bar and a text label shows the bar's progress as a percentage
 * and passes user changes to a registered ProgressCallback. bindAlpha raises the outCall flag
 * before it sets the progress, so the next onProgressChanged clears the flag and does not call the
 * callback. When a drag ends, the final progress is sent to SensorsTracker along with data read
 * from WidgetDetailAct.unlockInfo. Child views are looked up once and then kept in a map until
 * clearCache is called.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 透明度
 */
class BackgroundAlphaView : ConstraintLayout {

    private var outCall = false

    private var listener: ProgressCallback? = null

    constructor(context: Context):this(context = context, attrs = null)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        // Inflation must come first, because setupSeekBar looks up R.id.progress in the inflated
        // layout and the cast to SeekBar throws if the lookup finds nothing.
        inflateLayout()
        setupSeekBar()
    }

    private fun setupSeekBar() {
        (findCachedView(R.id.progress) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                (findCachedView(R.id.progressDisplay) as TextView).text = "$progress%"
                // An external set uses up the flag here, so only the next change after bindAlpha
                // is kept from the listener.
                if (isOutCall()) {
                    setOutCall(false)
                    return
                }
                listener?.onProgress(progress)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The progress falls back to 0 when seekBar is null, and the last two values fall
                // back to "" when unlockInfo or its fields are null.
                SensorsTracker.track2(StringDecoder.decode(""),
                    SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        seekBar?.progress ?: 0,
                        WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: "",
                        WidgetDetailAct.unlockInfo?.currentWidgetCode ?: ""
                    ))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_background_transparent, this)
    }

    val layoutHeight: Int get() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_50)

    fun setListeners(progressCallback:ProgressCallback) {
        this.listener = progressCallback
    }

    interface ProgressCallback {
        fun onProgress(progress: Int)
    }

    /**
     * 调用方式外部调用,故调用完后此处不会收到回调
     */
    fun setOutCall(called:Boolean) {
        this.outCall = called
    }

    fun isOutCall() = outCall

    fun bindAlpha(data: EditConfig.Alpha) {
        // The flag is raised before the assignment, which calls onProgressChanged.
        outCall = true
        (findCachedView(R.id.progress) as SeekBar).progress = data.alpha
    }

    private val viewCache = mutableMapOf<Int, View>()
    fun findCachedView(id: Int):View? {
        // A lookup that finds nothing is not stored, so a later call with the same id tries
        // findViewById again.
        var cache = viewCache[id]
        if (cache == null) {
            cache = findViewById(id)
            if (cache != null) {
                viewCache[id] = cache
            }
        }
        return cache
    }

    fun clearCache() {
        viewCache.clear()
    }
}
