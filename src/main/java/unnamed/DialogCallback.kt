package unnamed

/** What Detain4GetFreeChanceDialog tells its opener: the free chance was earned (unlock), or the dialog was closed before that. */
interface DialogCallback {
    fun onUnlock()

    fun onClose()
}
