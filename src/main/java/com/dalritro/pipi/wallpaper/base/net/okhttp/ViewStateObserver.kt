/*
 * Maps network states onto the target's view state: LOADING, SUCCESS and ERROR become ViewState
 * LOADING, NORMAL and ERROR, and any other state changes nothing.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces.ViewState
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import java.lang.ref.WeakReference
import unnamed.ViewState2

class ViewStateObserver(target: ViewState2): NetworkObserver<NetworkState> {

    private val viewRef = WeakReference<ViewState2>(target)

    override fun onChanged(t: NetworkState) {
        // The target is held weakly, so once it has been collected the update is dropped.
        val view = viewRef.get() ?: return

        when (t) {
            NetworkState.LOADING -> view.setViewState(ViewState.LOADING)
            NetworkState.SUCCESS -> view.setViewState(ViewState.NORMAL)
            NetworkState.ERROR -> view.setViewState(ViewState.ERROR)
            else -> {}
        }
    }
}
