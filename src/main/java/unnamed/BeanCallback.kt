/*
 * Callback that receives a BaseBean together with a string id.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

interface BeanCallback {
    fun onBeanEvent(baseBean: BaseBean, id: String)
}
