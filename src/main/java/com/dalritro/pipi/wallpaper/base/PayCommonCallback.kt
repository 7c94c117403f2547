/*
 * A no-argument callable that passes onSuccess(0) to whatever callback the shared reference holds
 * when it is invoked, and does nothing while that reference is null.
 */
package com.dalritro.pipi.wallpaper.base

import kotlin.jvm.internal.Ref
import unnamed.ResultCallback2

class PayCommonCallback(
    private val commonCallBack: Ref.ObjectRef<ResultCallback2<Int, Int>>
) : () -> Unit {
    override fun invoke() {
        commonCallBack.element?.onSuccess(0)
    }
}
