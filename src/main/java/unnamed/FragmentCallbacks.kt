package unnamed

/** What the main tabs ask of the Mine page; a page implements only what it uses. */
interface FragmentCallbacks {
    fun refreshDeskVisibility() {}

    fun onPageSelected(position: Int) {}
}
