package unnamed

/** PayFailedDetainDialog: the user opens VIP after all, or closes the offer. */
interface PayFailedDetainDialogCallback {
    fun onOpen()

    fun close()
}
