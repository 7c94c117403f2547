/*
 * Computes the JVM erasure of a classifier or type. Class classifiers erase to themselves, type
 * parameters erase through one chosen upper bound, and a type uses its classifier's erasure. A
 * reflection error is thrown when none of these applies.
 */
package unnamed

import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * 处理类型擦除相关
 */
val KotlinClassifier.jvmErasure: ApiService<*>
    get() =
        when (this) {
            is ApiService<*> -> this
            is TypeParameterInfo -> {
                val bounds = upperBounds
                // 优先取第一个既非接口也非注解类的上界，否则取第一个上界，没有上界时擦除为 Any
                val bound = bounds.firstOrNull { t ->
                    val descriptor = (t as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                    descriptor != null && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
                } ?: bounds.firstOrNull()
                // The bound's own jvmErasure is used, so a bound that is itself a type parameter
                // is erased recursively.
                bound?.jvmErasure ?: (Any::class as ApiService<*>)
            }
            else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
        }


@SinceKotlin("1.1")
val KotlinType3.jvmErasure: ApiService<*>
    get() =
        classifier?.jvmErasure ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
