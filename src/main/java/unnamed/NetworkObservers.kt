/*
 * Holds static factory methods that return ready-made NetworkObserver<NetworkState> instances: one
 * bound to a Context, the other bound to a ViewState2.
 */
package unnamed

import android.content.Context

import com.dalritro.pipi.wallpaper.base.net.okhttp.LoadDialogObserver
import com.dalritro.pipi.wallpaper.base.net.okhttp.ViewStateObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState

/**
 * 观察者工厂
 *
 */
class NetworkObservers private constructor() {
    // 工具类，禁止实例化
    init {
        // Throwing here means the private constructor can never finish, so even a reflective
        // instantiation fails with a RuntimeException whose message starts with the class's simple
        // name.
        throw RuntimeException(NetworkObservers::class.java.simpleName + StringDecoder.decode(""))
    }

    /**
     * Every call constructs a fresh observer and returns it only as the shared NetworkObserver
     * type.
     */
    companion object Factory {
        /**
         * 获取一个LoadDialogObserver
         */
        fun createLoadDialogObserver(context: Context): NetworkObserver<NetworkState> =
            LoadDialogObserver(context)

        /**
         * 获取一个ViewStateObserver
         */
        fun createViewStateObserver(viewState: ViewState2): NetworkObserver<NetworkState> =
            ViewStateObserver(viewState)
    }
}
