/*
 * Holds an OkHttp call factory that is created on first use, and a RetrofitHolder that makeService
 * builds on its first call unless one was assigned before.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import okhttp3.Call
import okhttp3.OkHttpClient
import unnamed.RetrofitHolder
import kotlin.reflect.KClass

object Net {

    lateinit var retrofit: RetrofitHolder

    private var engine:  Call.Factory? = null

    fun getEngine(): Call.Factory {
        if(engine == null) engine = OkHttpClient()
        return engine!!
    }

    fun <T : Any> makeService(service: KClass<T>): T {
        if(!::retrofit.isInitialized) {
            retrofit = RetrofitHolder.build {
            }
        }
        return retrofit.create(service)
    }
}
