package unnamed

import kotlin.jvm.JvmField

object LineSeparator {
    /**
     * The platform-specific line separator, obtained from the system property line.separator.
     */
    @JvmField
    val LINE_SEPARATOR: String = System.getProperty("line.separator")!!
}
