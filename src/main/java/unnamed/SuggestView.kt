/*
 * View contract asking a BaseView screen to redraw its suggestions.
 */
package unnamed

interface SuggestView : BaseView {
    fun refreshSuggestions()
}
