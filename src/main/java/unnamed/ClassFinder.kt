/*
 * Declares lookups for class sources, by Java class model or by dr4 id. A source is either raw
 * file bytes or a wrapped ClassDescriptor2.
 */
package unnamed

interface ClassFinder : ClassFinderBase {
    fun findClass(javaClass: JavaClassModel): ClassSource?

    fun findClassById(classId: dr4): ClassSource?

    sealed class ClassSource {
        class FileBytesSource protected constructor() : ClassSource() {
            lateinit var bytes: ByteArray
                private set
        }
        class KotlinClassSource(val kotlinJvmBinaryClass: ClassDescriptor2, private val bytes: ByteArray? = null) :
            ClassSource()

        // Returns null for FileBytesSource, because only KotlinClassSource carries a descriptor.
        fun getKotlinClass(): ClassDescriptor2? = (this as? KotlinClassSource)?.kotlinJvmBinaryClass
    }
}
