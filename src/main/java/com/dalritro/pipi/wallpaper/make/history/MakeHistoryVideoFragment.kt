/*
 * Reuses the parent's grid, paging and refresh handling, but loads recent wallpapers and opens
 * details with type 0. View lookups go through this class's own cache map, which is cleared when
 * the view is destroyed.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.view.View
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailArguments
import unnamed.RecentWallPaperView

class MakeHistoryVideoFragment :
    MakeHistoryPictureFragment(), RecentWallPaperView {

    private val cachedViews: MutableMap<Int, View> = mutableMapOf()

    override fun openDetail(walpapers: ArrayList<WallPaperBean>, pos: Int) {
        DetailPresenter.startDetail(requireContext(), DetailArguments(walpapers, pos), pageTag = PageTag.MAKE_FOR_MINE, type = 0)
    }

    override fun loadData() {
        // The callback is registered again on every load, before the request, so this fragment is
        // set as the receiver whenever the reply arrives.
        homePresenter.setRecentWallPaperCallback(this)
        homePresenter.requestRecentWallPapers(pageIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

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
