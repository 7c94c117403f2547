/*
 * Keeps one floating entrance view, held weakly, and a shown flag that its visibility follows.
 * Attached RecyclerViews hide it while they scroll and bring it back at rest if it is still shown;
 * reset also drops the reference.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * 首页的“免费/优惠”浮动入口（非广告模式下挂在 MainActivity）：
 * 在“我的”页显示、其它页隐藏；挂上的列表滚动时让开，停下后回来；开通会员后不再显示。
 */
object RecyclerHelper {

    private var entrance: WeakReference<View>? = null
    private var shown = false

    /** 挂上浮动入口本身，或一个滚动时要让开入口的列表 */
    fun attach(view: View) {
        if (view is RecyclerView) {
            view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Any non-idle state hides it; idle shows it only when shown is set.
                    entrance?.get()?.visibility =
                        if (shown && newState == RecyclerView.SCROLL_STATE_IDLE) View.VISIBLE else View.GONE
                }
            })
        } else {
            entrance = WeakReference(view)
            // An entrance attached later still takes the current flag.
            view.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }

    fun showRecycler() {
        shown = true
        entrance?.get()?.visibility = View.VISIBLE
    }

    fun hideRecycler() {
        shown = false
        entrance?.get()?.visibility = View.GONE
    }

    /** 开通会员后：收起并丢掉入口 */
    fun reset() {
        hideRecycler()
        entrance = null
    }
}
