/*
 * Marker subtype of LiveData's Observer used for network state streams; it adds no methods.
 */
package com.dalritro.pipi.wallpaper.base.net.retrofit.callback;

import androidx.lifecycle.Observer;

public interface NetworkObserver<T> extends Observer<T> {
}
