package com.dalritro.pipi.wallpaper.base.net.retrofit.callback;

import androidx.lifecycle.Observer;

import unnamed.LifecycleScope;

public interface NetworkObserver<T> extends Observer<T> {

    LifecycleScope<?> getRequest();
}
