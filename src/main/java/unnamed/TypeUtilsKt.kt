/*
 * Helpers for building Java type attributes and type projections during Java type loading in
 * Kotlin reflection.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl

val JAVA_LANG_CLASS_FQ_NAME = FqName("java.lang.Class")

/**
 * A given upper bound is wrapped in a single-element set through TypeSetUtils.createSetOf; a null
 * bound stays null.
 */
fun createJavaTypeAttributes(
    usage: TypeUsage,
    isForAnnotationParameter: Boolean = false,
    upperBound: AdResult2? = null
) =
    JavaTypeAttributes(
        usage,
        isForAnnotationParameter = isForAnnotationParameter,
        upperBoundOfTypeParameter = upperBound?.let(TypeSetUtils::createSetOf)
    )

/**
 * SUPERTYPE usage projects onto the parameter's default type, and every other usage gets a star
 * projection.
 */
fun createProjection(typeParameter: AdResult2, attr: JavaTypeAttributes) =
    if (attr.usage == TypeUsage.SUPERTYPE) TypeProjection(typeParameter.defaultType()) else StarProjectionImpl(
        typeParameter
    )
