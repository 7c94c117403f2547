package unnamed

/** Keeps the task A/B group the device-info answer assigns. */
object TaskAbManager {
    private var taskAb: Int = 0

    fun setTaskAb(ab: Int?) {
        taskAb = ab ?: 0
    }
}
