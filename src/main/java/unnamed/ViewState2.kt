package unnamed

import com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces.ViewState

/** A view that shows the state of its request ([ViewStateObserver][com.dalritro.pipi.wallpaper.base.net.okhttp.ViewStateObserver]). */
interface ViewState2 {
    fun setViewState(state: ViewState)
}
