/*
 * A result callback that ignores every value it gets, for callers that need none.
 */
package com.dalritro.pipi.wallpaper.detail.view

import unnamed.ResultCallback

/**
 * 空回调实现
 * 用于不需要处理结果的场景
 *
 * 实现ResultCallback<String>接口
 */
class EmptyResultCallback : ResultCallback<String> {
    override fun onResult(value: String) {}
}
