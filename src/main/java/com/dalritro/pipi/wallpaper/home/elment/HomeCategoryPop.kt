/*
 * Provides the same category picker as an XPopup AttachPopupView, with a 5-column grid instead of
 * 4. The popup is dismissed after a pick or a close-icon tap. Views are wired in onCreate, so
 * setTabs and position must be set before the popup is created for the initial grid and highlight
 * to use them. Afterwards, setPositionAndRefresh rebinds the cells.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.AttachPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import java.util.ArrayList
import unnamed.OnSelectListener

class HomeCategoryPop(context: Context) : AttachPopupView(context) {

    /**
     * This list is shared with Adapter by reference, so later setTabs calls change the adapter's
     * data without redrawing it.
     */
    private val tabs: java.util.ArrayList<CategoryBean> = java.util.ArrayList<CategoryBean>()
    private var adapter: Adapter? = null
    var mContext: Context = context

    var position = 0
    var onSelectListener: OnSelectListener? = null

    val viewCache = mutableMapOf<Int, View>()
    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(resId: Int): View? {
        // A null lookup returns early and is not cached.
        return viewCache.getOrPut(resId) { findViewById(resId)?: return null }
    }


    fun setTabs(data: ArrayList<CategoryBean>) {
        tabs.clear()
        tabs.addAll(data)
    }

    override fun onCreate() {
        super.onCreate()

        (findCachedView(R.id.listHomeCategoryPop) as RecyclerView).layoutManager = GridLayoutManager(context, 5)
        adapter = Adapter(tabs)
        adapter?.selectedPosition = position
        (findCachedView(R.id.listHomeCategoryPop) as RecyclerView).adapter = adapter
        adapter?.addChildClickViewIds(com.sunny.qtbz.R.id.tvHomeCategoryListItem)
        // The selection index is passed on before dismissing. The highlight is left for the caller
        // to update.
        adapter?.setOnItemChildClickListener { adapter, view, pos ->
            onSelectListener?.onSelect(pos)
            dismiss()
        }
        rootView.findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            dismiss()
        }
    }

    fun setSelectListener(listener: OnSelectListener):HomeCategoryPop {
        this.onSelectListener = listener
        return this
    }

    /**
     * This returns this for chaining. Before onCreate, only position is stored because adapter is
     * still null.
     */
    fun setPositionAndRefresh(position: Int): HomeCategoryPop {
        this.position = position
        adapter?.selectedPosition = position
        adapter?.notifyDataSetChanged()
        return this
    }

    /**
     * XPopup inflates this layout into the popup. It is the same layout CategoryPopLayout uses, so
     * both rely on the same view ids.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_home_category_pop_list
    }


}
