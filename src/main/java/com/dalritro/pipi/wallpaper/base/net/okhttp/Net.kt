package com.dalritro.pipi.wallpaper.base.net.okhttp

import unnamed.ApiService
import unnamed.DefaultHttpEngine
import unnamed.HttpEngine
import unnamed.RetrofitHolder

object Net {

    lateinit var retrofit: RetrofitHolder

    private var engine:  HttpEngine? = null

    fun getEngine(): HttpEngine {
        if(engine == null) engine = DefaultHttpEngine()
        return engine!!
    }

    fun <T> makeService(service: ApiService<T>): T {
        if(!::retrofit.isInitialized) {
            retrofit = RetrofitHolder.build {
            }
        }
        return retrofit.create(service)
    }
}
