package unnamed

/** OpenAutoRenewalDialog's "open" button. */
fun interface OpenCallback {
    fun onOpen()
}
