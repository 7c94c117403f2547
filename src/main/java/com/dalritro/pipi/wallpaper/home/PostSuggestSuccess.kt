/*
 * When invoked, refreshes suggestions on the presenter's view, which must be a SuggestView.
 */
package com.dalritro.pipi.wallpaper.home

import unnamed.SuggestView

class PostSuggestSuccess(
    private val presenter: HomePresenter
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        (presenter.getView() as SuggestView).refreshSuggestions()
    }
}
