/*
 * Supplies a single shared BuiltIns backed by a LockBasedStorageManager, created once when the
 * companion initializes; construction calls initModule(true) with module
 * BuiltInsModule.Default.INSTANCE.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

/**
 * 回退内置函数
 */
class FallbackBuiltIns private constructor() : BuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {

    override fun getBuiltInsModule(): BuiltInsModule.Default = BuiltInsModule.Default.INSTANCE

    init {
        initModule(true)
    }

    companion object {
        private val instance: BuiltIns = FallbackBuiltIns()

        fun getInstance(): BuiltIns = instance
    }
}
