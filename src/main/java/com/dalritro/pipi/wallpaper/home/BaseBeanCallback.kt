/*
 * Turns a JSON response into a list of BaseBean through the presenter and passes it to the success
 * lambda. A failed request, or any exception thrown while parsing or inside success, reaches
 * failure, the latter after its message is logged.
 */
package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.constants.Tag

import org.json.JSONObject

import unnamed.ApiCallbacks.JsonCallback

class BaseBeanCallback(private val success: (array: ArrayList<BaseBean>) -> Unit, private val presenter: HomePresenter, private val failure: () -> Unit) : JsonCallback {
    override fun onFailure(response: JSONObject?) {
        failure()
    }

    override fun onSuccess(response: JSONObject?) {
        try {
            success(presenter.parseBaseBeans(response))
        } catch (e: Exception) {
            Tag.log(e.message.toString())
            failure()
        }
    }
}
