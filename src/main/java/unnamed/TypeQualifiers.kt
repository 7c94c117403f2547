/*
 * Holds the nullability and mutability qualifiers for a type, where null means none was given. The
 * shared default has neither qualifier and both flags false.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

class TypeQualifiers(
    val nullability: NullabilityQualifier?,
    val mutability: MutabilityQualifier?,
    val isForWarningOnly: Boolean,
    val isNotNullTypeParameter: Boolean = false
) {
    companion object {
        val default = TypeQualifiers(null, null, false, false)
    }
}
