package unnamed

import kotlin.jvm.JvmField

object CollectionConfig {
    /**
     * The value of the property is obtained from the system property "kotlin.collections.convert_arg_to_set_in_removeAll",
     * and it is `false` when this system property is unspecified.
     */
    @JvmField
    public val CONVERT_ARG_TO_SET_IN_REMOVE_ALL: Boolean = System.getProperty("kotlin.collections.convert_arg_to_set_in_removeAll")?.toBoolean() ?: false
}
