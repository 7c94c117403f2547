/*
 * Provides the category picker as an overlay view inside the screen's own layout. The
 * RelativeLayout inflates the pop-list layout into itself and fills a 4-column grid through
 * Adapter. It hides itself with GONE when a cell is picked, when the close icon is tapped, or when
 * its own background is clicked. All view setup is deferred with post, so tabs and position
 * assigned right after construction are used when the adapter is created. The chosen index goes to
 * onSelectListener.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import java.util.ArrayList
import unnamed.OnSelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context,
    attrs) {

    /**
     * Maps view ids to views found once. Entries stay until clearViewCache is called.
     */
    val viewCache = mutableMapOf<Int, View>()
    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(resId: Int): View? {
        // The non-local return hands back null without storing anything, so a missing id is
        // searched for again on later calls.
        return viewCache.getOrPut(resId) { findViewById(resId)?: return null }
    }

    /**
     * This same list instance is given to Adapter. setTabs therefore changes the adapter's data in
     * place but does not notify it.
     */
    private val tabs: java.util.ArrayList<CategoryBean> = java.util.ArrayList<CategoryBean>()
    private var adapter: Adapter? = null

    var position = 0
    var onSelectListener: OnSelectListener? = null
 

    init {
        // The children do not exist until the posted runnable runs. Until then, adapter is null
        // and findCachedView finds nothing.
        post { initAfterPost() }
    }

    private fun initAfterPost() {
        inflateLayout()
        initList()
        initOutsideClick()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)
    }

    private fun initList() {
        (findCachedView(R.id.listHomeCategoryPop) as RecyclerView).layoutManager = GridLayoutManager(context, 4)
        adapter = Adapter(tabs)
        adapter?.selectedPosition = position
        (findCachedView(R.id.listHomeCategoryPop) as RecyclerView).adapter = adapter
        adapter?.addChildClickViewIds(com.sunny.qtbz.R.id.tvHomeCategoryListItem)
        // Only the index is reported. The highlight is not moved here; the caller must call
        // setPositionAndRefresh to move it.
        adapter?.setOnItemChildClickListener { adapter, view, pos -> 
            onSelectListener?.onSelect(pos)
            visibility = GONE
        }
        (findCachedView(R.id.imgHomeCategoryClose) as ImageView).setOnClickListener {
            visibility = GONE
        }
    }

    private fun initOutsideClick() {
        // This listener fires only for clicks that reach this layout itself, meaning areas not
        // consumed by child views.
        setOnClickListener { visibility = GONE }
    }

    fun setTabs(data: ArrayList<CategoryBean>) {
        tabs.clear()
        tabs.addAll(data)
    }

    /**
     * Before the posted setup runs, adapter is null and only position is stored. It is applied
     * when the adapter is created.
     */
    fun setPositionAndRefresh(position: Int): CategoryPopLayout {
        this.position = position
        adapter?.selectedPosition = position
        adapter?.notifyDataSetChanged()
        return this
    }

    fun setSelectListener(listener: OnSelectListener): CategoryPopLayout {
        this.onSelectListener = listener
        return this
    }

}
