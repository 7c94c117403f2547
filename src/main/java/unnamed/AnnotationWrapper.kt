/*
 * Wraps a Java annotation as an annotation argument whose type is a JavaAnnotationType over it.
 */
package unnamed

import java.lang.annotation.Annotation

class AnnotationWrapper(name: Name?, private val annotation: Annotation) : AnnotationArgument(name, null), AnnotationDescriptor {
    override fun getType(): AnnotationType = JavaAnnotationType(annotation)
}
