package unnamed

/** EventBus event: a wallpaper was liked, collected, or either was taken back; lists update its counts. */
class LikeCollectEvent(val wallpaperId: Int, val action: Int) {

    fun isLike(): Boolean = action == LIKE

    fun isCancelLike(): Boolean = action == CANCEL_LIKE

    fun isCollect(): Boolean = action == COLLECT

    fun isCancelCollect(): Boolean = action == CANCEL_COLLECT

    companion object {
        const val LIKE = 1
        const val CANCEL_LIKE = 2
        const val COLLECT = 3
        const val CANCEL_COLLECT = 4
    }
}
