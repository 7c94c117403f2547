/*
 * Declares a LiveData-style holder for network results in which every registration method returns
 * the holder itself, so value, error and state observers can be chained in one expression. Value
 * observers bind to a LifecycleOwner or stay registered forever. Error and state observers also
 * come in an owner-bound form and a form without an owner, and unobserve takes only the owner.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError;
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver;
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState;

public interface NetworkResultLiveData<T> {
    void clear();

    NetworkResultLiveData<T> observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

    NetworkResultLiveData<T> unobserve(@NonNull LifecycleOwner owner);

    NetworkResultLiveData<T> observeForever(@NonNull Observer<T> observer);

    NetworkResultLiveData<T> observeState(@NonNull NetworkObserver<NetworkState> observer);

    NetworkResultLiveData<T> observeError(@NonNull Observer<NetworkError> errorObserver);

    NetworkResultLiveData<T> observeErrorFor(@NonNull LifecycleOwner owner, @NonNull Observer<NetworkError> errorObserver);

    NetworkResultLiveData<T> observeStateFor(@NonNull LifecycleOwner owner, @NonNull NetworkObserver<NetworkState> networkObserver);
}
