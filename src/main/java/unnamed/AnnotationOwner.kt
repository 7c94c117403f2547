/*
 * Reads annotations from the element that getElement returns. findAnnotation searches that
 * element's declared annotations by name, and annotations passes all of them to toDescriptors. A
 * null element or a null annotation array gives null from findAnnotation and an empty list from
 * annotations. isInherited is always false.
 */
package unnamed

import java.lang.reflect.AnnotatedElement

interface AnnotationOwner : AdLifecycle {
    open fun getElement(): AnnotatedElement?
    fun findAnnotation(fqName: er4): oj4? {
        val element = getElement() ?: return null
        val declaredAnnotations: Array<Annotation>? = element.getDeclaredAnnotations()
        return if (declaredAnnotations == null) null else findDeclaredAnnotation(
            declaredAnnotations,
            fqName
        )
    }

    val annotations: List<oj4>
        get() {
            val declaredAnnotations: Array<Annotation>? =
                getElement()?.getDeclaredAnnotations()
            return if (declaredAnnotations == null) emptyList() else toDescriptors(declaredAnnotations)
        }

    override val isInherited: Boolean
        get() {
            return false
        }
}
