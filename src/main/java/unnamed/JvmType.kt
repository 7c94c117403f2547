/*
 * Describes JVM types as a closed hierarchy: a primitive, an object named by its internal name, or
 * an array of another JvmType. The companion keeps one shared instance for each primitive kind,
 * and toString hands rendering to JvmTypeRenderer.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

sealed class JvmType {
    companion object {
        val booleanType = PrimitiveType(JvmPrimitiveType.BOOLEAN)

        val charType = PrimitiveType(JvmPrimitiveType.CHAR)

        val byteType = PrimitiveType(JvmPrimitiveType.BYTE)

        val shortType = PrimitiveType(JvmPrimitiveType.SHORT)

        val intType = PrimitiveType(JvmPrimitiveType.INT)

        val floatType = PrimitiveType(JvmPrimitiveType.FLOAT)

        val longType = PrimitiveType(JvmPrimitiveType.LONG)

        val doubleType = PrimitiveType(JvmPrimitiveType.DOUBLE)
    }

    class PrimitiveType(
        val primitiveType: JvmPrimitiveType?
    ) : JvmType()

    class ObjectType(
        val internalName: kotlin.String
    ) : JvmType()

    /**
     * Multi-dimensional arrays nest, so int[][] is ArrayType(ArrayType(intType)).
     */
    class ArrayType(
        val elementType: JvmType
    ) : JvmType()

    override fun toString(): kotlin.String {
        return JvmTypeRenderer.render(this)
    }
}
