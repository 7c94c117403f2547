/*
 * Returns a MediatorLiveData that re-posts source values but skips a value equal to the last one
 * it posted, so emitting A, A, B delivers A then B.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * LiveData去重扩展函数
 * 当emit相同的值时（equals判断相等），不会触发观察者回调
 * 第一个值总是会被发出，结果通过 postValue 发出
 */
fun <T : Any?> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this, object : Observer<T> {
        // These fields belong to one observer object, so each call keeps its own last value.
        private var initialized = false
        private var lastValue: T? = null
        
        override fun onChanged(value: T) {
            if (!initialized) {
                initialized = true
                lastValue = value
                // postValue delivers later on the main thread, and several posts made before
                // delivery collapse into the last one.
                result.postValue(value)
            } else {
                // 使用 equals 比较（适用于 data class）
                val newValue = value
                val oldValue = lastValue
                // A null following a null is skipped, while null followed by a non-null value is
                // posted.
                if (newValue == null && oldValue == null) {
                    // 都为 null，认为相等，不触发回调
                    return
                }
                if (newValue != null && oldValue != null && newValue == oldValue) {
                    // 值相等且都不为 null，不触发回调
                    return
                }
                // 值不同，更新并触发回调
                lastValue = value
                result.postValue(value)
            }
        }
    })
    return result
}
