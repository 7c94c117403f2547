/*
 * Watches network states and dismisses any loading dialog it holds once a request succeeds or
 * fails, as long as its Context is still alive.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import android.app.Dialog
import android.content.Context
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import java.lang.ref.WeakReference

class LoadDialogObserver(
    context: Context
): NetworkObserver<NetworkState> {

    /**
     * The weak reference lets the Context be collected; after that, every state is ignored.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun onChanged(t: NetworkState) {

        if(contextRef.get() == null) {
            return
        }

        when (t) {
            NetworkState.SUCCESS,
            NetworkState.ERROR -> {
               loadingDialog?.dismiss()
            }
            else -> {

            }
        }
    }
    private var loadingDialog: Dialog? = null
}
