package unnamed

/** The age the user picked in AgeDialog, or null when nothing was saved. */
interface AgeResultListener {
    fun onAgeSelected(age: String?)

    fun onResult(age: String?) = onAgeSelected(age)
}
