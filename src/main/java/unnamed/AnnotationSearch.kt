@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KClass

/**
 * Returns the first annotation instance of type [T] among the annotations of this annotated element,
 * or `null` if no such annotation is present.
 */
@SinceKotlin("1.1")
inline fun <reified T : Annotation> KAnnotatedElement.findAnnotation(): T? = annotations.find { it is T } as T?

/**
 * Returns true if this annotated element is annotated with [T].
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
inline fun <reified T : Annotation> KAnnotatedElement.hasAnnotation(): Boolean = findAnnotation<T>() != null

/**
 * Returns a [List] of the instances of type [T] of the annotation instances of this element,
 * also taking them from a container annotation. Returns an empty [List] if no such annotation is present.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.5")
@Suppress("UNCHECKED_CAST")
fun <T : Annotation> KAnnotatedElement.findAnnotationsByClass(klass: KClass<T>): List<T> {
    annotations.filter { klass.java.isInstance(it) }.map { klass.java.cast(it) }.let {
        if (it.isNotEmpty()) return it
    }
    val repeatedAnnotation = uc4.玩畅畅想畅转畅畅想转(klass.java) ?: return emptyList()
    annotations.firstOrNull { it.annotationClass.java == repeatedAnnotation }?.let {
        val annotations = it.javaClass.getMethod("value").invoke(it) as Array<T>
        return annotations.asList()
    }
    return emptyList()
}

/**
 * Returns a [List] of the instances of type [T] of the annotation instances of this element,
 * also taking them from a container annotation. Returns an empty [List] if no such annotation is present.
 */
@SinceKotlin("1.5")
@ExperimentalStdlibApi
inline fun <reified T : Annotation> KAnnotatedElement.findAnnotations(): List<T> = findAnnotationsByClass(T::class)
