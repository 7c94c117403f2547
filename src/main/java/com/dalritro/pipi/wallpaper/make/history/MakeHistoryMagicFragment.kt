/*
 * Shows a magic-picture list that first fetches a single magic through a second HomePresenter,
 * then requests the paged list and stamps that magic's elementGroup onto each returned item before
 * handing the list to the parent. loadData picks the step: while magicBean is null it asks for the
 * single magic, and showSingleMagic stores the result and requests the list. Found views are
 * cached by id until the view is destroyed.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.view.View
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import unnamed.MagicListener

class MakeHistoryMagicFragment : MagicItemFragment(), MagicListener {

    private val presenter2 = HomePresenter(this)
    private var magicBean: MagicBean? = null

    override fun initData() {
        super.initData()
        presenter2.assignSingleMagicCallback(this)
    }

    /**
     * A null bean is stored as is, so the list is still requested, but its items keep their own
     * elementGroup and the next loadData asks for the single magic again.
     */
    override fun showSingleMagic(bean: MagicBean?) {
        magicBean = bean
        presenter.requestMagicList(page)
    }

    override fun loadData() {
        magicBean?.let {
            presenter.requestMagicList(page)
        } ?: run {
            presenter2.requestSingleMagic()
        }
    }

    override fun showMagics(list: ArrayList<MagicBean>) {
        // 列表中的魔图统一沿用当前魔图的elementGroup
        val newList = arrayListOf<MagicBean>()
        list.forEach {
            // If the current magic or its elementGroup is null, the item keeps its own value.
            it.elementGroup = magicBean?.elementGroup ?: it.elementGroup
            newList.add(it)
        }
        super.showMagics(newList)
    }

    private val cachedViews: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

    /**
     * The cache is checked first. On a miss the current view is searched, and only non-null
     * results are cached, so an id that is absent now is searched again on the next call.
     */
    override fun findViewById(viewId: Int): View? {
        cachedViews[viewId]?.let {
            return it
        }
        view?.findViewById<View>(viewId)?.let {
            cachedViews[viewId] = it
            return it
        }
        return null
    }
}
