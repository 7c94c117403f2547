/*
 * Holds mutable storage and mode flags for the app. Each update method assigns one field and then
 * logs the new value through Tag.log. selectSdCard fills both StorageSpace fields: the SD card
 * figures come from SDCardUtils, and the internal figures come from MemoryUtils readings taken
 * with the application context.
 */
package unnamed

import com.blankj.utilcode.util.SDCardUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag

data class StorageStatus(
    var sdCardIndex: Int = 0,
    var mode: Int = 0,
    var loggingEnabled: Boolean = false,
    var active: Boolean = false,
    var paused: Boolean = false,
    var sdCardSpace: StorageSpace = StorageSpace(),
    var internalSpace: StorageSpace = StorageSpace()
) {

    /**
     * Derived values are computed on each read. For example, total 200 and available 50 give used
     * 150, availablePercent 25f and usedPercent 75f.
     */
    data class StorageSpace(val totalBytes: Long = 0, val availableBytes: Long = 0) {
        val used: Long get() = totalBytes - availableBytes
        val usedPercent: Float get() = 100f - (availableBytes.toFloat() * 100f / totalBytes.toFloat())
        val availablePercent: Float get() = availableBytes.toFloat() * 100f / totalBytes.toFloat()
        /**
         * toInt truncates toward zero, so 74.9f becomes 74.
         */
        fun getUsedPercentInt(): Int = usedPercent.toInt()
        val availablePercentInt: Int get() = availablePercent.toInt()
    }

    fun updateLoggingEnabled(enabled: Boolean) {
        loggingEnabled = enabled
        Tag.log("${StringUtils2.decode("")}$enabled", StringUtils2.decode(""))
    }

    fun updateMode(newMode: Int) {
        mode = newMode
        Tag.log("${StringUtils2.decode("")}$newMode", StringUtils2.decode(""))
    }

    fun updatePaused(isPaused: Boolean) {
        paused = isPaused
        Tag.log("${StringUtils2.decode("")}$isPaused", StringUtils2.decode(""))
    }

    fun selectSdCard(sdIndex: Int) {
        sdCardIndex = sdIndex
        val sdCardInfoList = SDCardUtils.getSDCardInfo()
        var total = 0L
        var available = 0L

        // Sizes from every listed card are added together. sdIndex is only stored and logged; it
        // does not pick a card.
        for (info in sdCardInfoList) {
            total += info.totalSize
            available += info.availableSize
        }

        // Fall back to fixed placeholder values when no SD card size is known
        if (sdCardInfoList.isEmpty() || total == 0L) {
            total = 100L
            // With these values, both percentages read as 50.
            available = 50L
        }
        sdCardSpace = StorageSpace(total, available)

        val ctx = MainApplication.accessor.appInstance.applicationContext
        val totalMem = MemoryUtils.getTotalMemory(ctx)
        val availableMem = MemoryUtils.getAvailableMemory(ctx)
        internalSpace = StorageSpace(totalMem, availableMem)

        // Both StorageSpace values appear in the log through their data-class toString.
        Tag.log("${StringUtils2.decode("")}$sdIndex${StringUtils2.decode("")}$sdCardSpace${StringUtils2.decode("")}$internalSpace", StringUtils2.decode(""))
    }

    fun updateActive(activeFlag: Boolean) {
        active = activeFlag
        Tag.log("${StringUtils2.decode("")}$activeFlag", StringUtils2.decode(""))
    }
}
