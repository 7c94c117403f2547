/*
 * Keys never written read as 0, so the first increment stores 1.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** 按键记录的次数（如 VIP 弹窗已弹出次数），存在 SP 里。 */
object AdCounter {

    fun getCount(key: String): Int = SPUtils.getInstance().getInt(key, 0)

    fun increment(key: String) {
        SPUtils.getInstance().put(key, getCount(key) + 1)
    }
}
