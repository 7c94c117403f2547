/*
 * Adapts a binary class to the SourceElement interface. It reports no source file and builds its
 * printable label from the class id in the class header.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerAbiStability

internal class BinaryClassSource(
        val binaryClass: KotlinClass,
        private val compatibilityInfo: CompatibilityInfo<ReleaseVersion>?,
        private val isPreRelease: Boolean,
        private val abiStability: DeserializedContainerAbiStability
) : SourceElement {
    override fun toString() = javaClass.simpleName + ": " + binaryClass.toString()

    /**
     * This is always NO_SOURCE_FILE, because a class read from binary form has no source file to
     * point to.
     */
    override val containingFile: SourceFile
        get() = SourceFile.NO_SOURCE_FILE
    override val presentableString: String
        get() = "Class '" + binaryClass.classHeader.classId.internalName + "'"
}
