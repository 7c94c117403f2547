package unnamed

/** PaySuccessful4AutoRenewalDialog closed. */
fun interface PaySuccessful4AutoRenewalCallback {
    fun close()
}
