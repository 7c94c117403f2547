package unnamed

/** The answer of the privacy agreement shown at launch. */
interface ActivityCallback {
    /** The agreement was accepted. */
    fun onSuccess()

    /** The agreement's state changed without acceptance (2: the user chose to go on without agreeing). */
    fun onStatusChanged(i: Int) {}

    fun onFailure(code: Int) {}
}
