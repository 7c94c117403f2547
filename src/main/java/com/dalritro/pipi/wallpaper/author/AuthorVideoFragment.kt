/*
 * Reuses AuthorPictureFragment's list handling for an author's videos, but loads results and opens
 * details with type 0 and the AUTHOR_VIEW page tag.
 */
package com.dalritro.pipi.wallpaper.author

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailArguments

class AuthorVideoFragment : AuthorPictureFragment {


    constructor() : super()

    constructor(authorName: String) : super(authorName)


    override fun openDetail(dataList: ArrayList<WallPaperBean>, pos: Int) {
        DetailPresenter.startDetail(requireContext(), DetailArguments(dataList, pos), pageTag = PageTag.AUTHOR_VIEW, type = 0)
    }

    override fun loadData() {
        // Uses the parent's presenter, current page and author name, with 0 as the third argument.
        homePresenter.requestSearchWallPapers(page, authorName, 0)
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
