/*
 * Holds a set of six annotation names turned into top-level ClassIds, plus the id of the
 * repeatable annotation. hasRepeatableAnnotation walks a class's annotations with a visitor and
 * reports whether any of them equals the id from gl4.
 */
package unnamed

object JvmAnnotationHelper {
    val annotationClassIds : Set<ClassId> = listOf<FqName>(
        JvmAnnotationNames.想想想想畅转转玩玩转,
        JvmAnnotationNames.转转转畅转想畅转畅想,
        JvmAnnotationNames.玩玩畅畅玩想玩,
        JvmAnnotationNames.想畅畅畅转,
        JvmAnnotationNames.想玩畅玩想想玩玩畅玩,
        JvmAnnotationNames.畅转想转,
    ).map(ClassId::topLevel).toSet()
    val repeatableAnnotationId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    fun hasRepeatableAnnotation(klass: ClassDescriptor2): Boolean {
        // Stays false if no annotation matches; the visit does not stop early after a match.
        var hasRepeatable = false
        klass.visitAnnotations(object : ClassDescriptor2.AnnotationVisitor {
            override fun visitAnnotation(classId: ClassId, source: og4): ClassDescriptor2.AnnotationArgumentVisitor? {
                if (classId == gl4.想想想想畅转转玩玩转())
                    hasRepeatable = true
                // No argument visitor is returned for any annotation.
                return null
            }
            override fun visitEnd() {}
        }, null)
        return hasRepeatable
    }
}
