/*
 * Adds success and cancel callbacks to the confirm dialog's pay flow. The public constructor wraps
 * the caller's callback in a single PayResult. The parent reports payment results to that
 * PayResult, and this class keeps it to know whether payment succeeded.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.EventHelper
import unnamed.ResultCallback2

/**
 * 单次付费弹窗：[SinglePayConfirmDialog] 的付费流程，另带 [Callback]：
 * 付费成功 onSuccess，未付费关闭 onCancel。
 */
class SinglePayDialog private constructor(
    activity: Activity,
    scene: Scene,
    eventHelper: EventHelper,
    private val result: PayResult
) : SinglePayConfirmDialog(activity, scene, eventHelper, result) {

    constructor(activity: Activity, scene: Scene, eventHelper: EventHelper, q: ResultCallback2<Int, Int>) :
        this(activity, scene, eventHelper, PayResult(q))

    enum class Scene { WALLPAPER }

    interface Callback {
        fun onSuccess()
        fun onCancel()
    }

    fun setCallback(callback: Callback) {
        result.callback = callback
    }

    /**
     * Runs after the parent's own dismissal. Closing without a recorded success reports onCancel,
     * and that includes closing after an error.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (!result.paid) {
            result.callback?.onCancel()
        }
    }

    private class PayResult(private val q: ResultCallback2<Int, Int>) : ResultCallback2<Int, Int> {
        var paid = false
        var callback: Callback? = null

        override fun onSuccess(data: Int) {
            paid = true
            // When a Callback is set, it receives the success in place of q; q receives the code
            // only when no Callback is set.
            callback?.onSuccess() ?: q.onSuccess(data)
        }

        override fun onError(error: Int) {
            q.onError(error)
        }
    }
}
