/*
 * A base activity that receives picker results and routes them. A null or empty list is treated as
 * a cancel. Otherwise the stored request code, target class and list go to handleResult. A
 * non-null target class must be set before a non-empty result arrives, because `!!` throws on
 * null.
 */
package com.dalritro.pipi.wallpaper.make.util

import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.luck.picture.lib.interfaces.OnResultCallbackListener as OnResultCallback

abstract class OnResultCallbackListener<T> : BaseActivity(), OnResultCallback<LocalMedia> {

    /**
     * Stays -1 until setRequestCode is called.
     */
    private var requestCode: Int = -1
    private var targetClass: Class<*>? = null

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    fun setTargetClass(targetClass: Class<*>?) {
        this.targetClass = targetClass
    }

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // Null and empty results both go to onCancel, so handleResult always gets at least one
        // item.
        if (result == null || result.size <= 0) {
            onCancel()
            return
        }
        handleResult(requestCode, targetClass!!, result!!)
    }

    abstract fun handleResult(
            requestCode: Int,
            targetClass: Class<*>,
            result: ArrayList<LocalMedia>
    )
}
