/*
 * A hook that rewrites the type computed for a class ID; NoOpTransformer returns it unchanged.
 */
package unnamed

interface ComputedTypeTransformer {
    fun transformComputedType(
        classId: ClassId,
        computedType: KotlinType2
    ): KotlinType2

    object NoOpTransformer : ComputedTypeTransformer {
        override fun transformComputedType(classId: ClassId, computedType: KotlinType2) = computedType
    }
}
