/*
 * Wraps a raw annotation argument value in the AnnotationArgument subtype that matches its runtime
 * type, keeping the optional argument name alongside it.
 */
package unnamed

import java.lang.annotation.Annotation
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.isEnumClassOrSpecializedEnumEntryClass

sealed class AnnotationArgument(
    override val name: CallableId?
) : BaseAdProvider {

    companion object {
        fun create(value: Any, name: CallableId?): AnnotationArgument {
            return when {
                // Checks run top to bottom and the first match wins: enum values first, then
                // java.lang.annotation.Annotation instances, arrays and Class objects, with
                // anything else kept as a plain constant.
                value.javaClass.isEnumClassOrSpecializedEnumEntryClass -> EnumValue(name, value as Enum<*>)
                value is Annotation -> AnnotationWrapper(name, value)
                value is Array<*> -> WrappedValueList(name, value)
                value is Class<*> -> KClassValue(name, value)
                else -> ValueConstant(name, value)
            }
        }
    }
}
