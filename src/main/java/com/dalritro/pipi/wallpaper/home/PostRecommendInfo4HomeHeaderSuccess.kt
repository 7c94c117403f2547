/*
 * Shows the day recommendation on the presenter's view when invoked. The Ref must hold a non-null
 * value by then and the view must be a HomeHeaderView, otherwise invoke throws.
 */
package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo

import kotlin.jvm.internal.Ref

import unnamed.HomeHeaderView

class PostRecommendInfo4HomeHeaderSuccess(
    private val presenter: HomePresenter,
    private val response: Ref.ObjectRef<HomeDayRecommendInfo?>
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        (presenter.getView() as HomeHeaderView).showDayRecommendInfo(response.element!!)
    }
}
