package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.ResultCallback2

/**
 * An Alipay subscription is signed outside the app: when the page comes back to the front after it,
 * the order is checked with the server (PayManager.checkOrder4Ali), and [onPaid] runs once it is paid.
 */
class AliPayHelper(private val context: Context) : LifecycleEventObserver {
    var vipProduct: VipProductBean? = null
    var eventHelper: EventHelper? = null
    var onPaid: (() -> Unit)? = null

    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) checkOrder()
    }

    private fun checkOrder() {
        val activity = context as? Activity ?: return
        val product = vipProduct ?: return
        if (!PayManager.isPayEnabled()) return
        PayManager.checkOrder4Ali(activity, product, eventHelper, object : ResultCallback2<Int, Int> {
            override fun onSuccess(data: Int) {
                onPaid?.invoke()
            }

            override fun onError(error: Int) {}
        })
    }

    fun release() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        vipProduct = null
        onPaid = null
    }
}
