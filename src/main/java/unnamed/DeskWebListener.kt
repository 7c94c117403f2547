package unnamed

/** What the desktop H5 page asks of its activity. */
interface DeskWebListener {
    fun onNavigate()

    fun onShare()
}
