/*
 * Lazily created executors run fire-and-forget tasks on the main thread, on a bounded download
 * pool, or on an unbounded cached pool.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val cachedExecutors by lazy { Executors.newCachedThreadPool() }
private val mainExecutors by lazy { Handler(Looper.getMainLooper()) }
private val downloadExecutors by lazy {
    // A SynchronousQueue holds no waiting tasks, so while 20 tasks are running, a new one is
    // rejected with RejectedExecutionException.
    ThreadPoolExecutor(
        5, 20, 60, TimeUnit.SECONDS, SynchronousQueue(), Executors.defaultThreadFactory()
    )
}

/**
 * 执行一个在主线程的任务，任务没有返回值
 */
fun runOnMainThread(task: () -> Unit) {
    mainExecutors.post {
        task()
    }
}

/**
 * 执行一个在io线程的任务，任务没有返回值
 */
fun runOnDownloadThread(task: () -> Unit) {
    downloadExecutors.execute {
        task()
    }
}

/**
 * 执行一个在cached线程的任务，任务没有返回值
 */
fun runOnCachedThread(task: () -> Unit) {
    cachedExecutors.execute {
        task()
    }
}
