/*
 * A download handle whose progress, result and failure can each be observed, either tied to a
 * lifecycle owner or without one. Every observe method returns the same call, so registrations can
 * be chained; cancel is the only member that returns nothing.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dalritro.pipi.wallpaper.base.net.okhttp.download.Progress
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver

/** A download whose progress, result and failure are observed as LiveData. */
interface DownloadCall<T> {
    fun observeProgress(owner: LifecycleOwner, observer: NetworkObserver<Progress>): DownloadCall<T>
    fun observeProgressForever(observer: NetworkObserver<Progress>): DownloadCall<T>
    fun observeSuccess(owner: LifecycleOwner, observer: Observer<T>): DownloadCall<T>
    fun observeSuccessForever(observer: Observer<T>): DownloadCall<T>
    fun observeFailure(owner: LifecycleOwner, observer: Observer<NetworkError>): DownloadCall<T>
    fun observeFailureForever(observer: Observer<NetworkError>): DownloadCall<T>
    fun cancel()
}
