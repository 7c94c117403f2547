package unnamed

/** The gender the user picked in GenderDialog, or null when nothing was saved. */
interface GenderResultListener {
    fun onGenderSelected(sex: String?)

    fun onResult(sex: String?) = onGenderSelected(sex)
}
