/*
 * Hands the application context to the utility library at start-up so that its helpers can use it.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

/** 启动时让工具库拿到 Application（SPUtils、ToastUtils 等都依赖它） */
object DeviceInitializer {
    fun setup(context: Context) {
        Utils.init(context.applicationContext as Application)
    }
}
