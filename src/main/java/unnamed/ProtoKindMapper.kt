/*
 * Translates protobuf metadata enums for class kind, type-parameter variance, type-argument
 * projection and modality into the descriptor enums used by Kotlin reflection internals. Each
 * function is a stateless when-mapping. The nullable inputs fall back to a default, while an
 * unmapped projection throws.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.types.Variance

object ProtoKindMapper {
    /**
     * A null kind, or any kind not listed below, maps to CLASS.
     */
    fun convertClassKind(kind: ProtoBuf.Class.Kind?): ClassKind = when (kind) {
        ProtoBuf.Class.Kind.CLASS -> ClassKind.CLASS
        ProtoBuf.Class.Kind.INTERFACE -> ClassKind.INTERFACE
        ProtoBuf.Class.Kind.ENUM_CLASS -> ClassKind.ENUM_CLASS
        ProtoBuf.Class.Kind.ENUM_ENTRY -> ClassKind.ENUM_ENTRY
        ProtoBuf.Class.Kind.ANNOTATION_CLASS -> ClassKind.ANNOTATION_CLASS
        // Plain objects and companion objects both become OBJECT, so the companion distinction is
        // lost in the result.
        ProtoBuf.Class.Kind.OBJECT,
        ProtoBuf.Class.Kind.COMPANION_OBJECT -> ClassKind.OBJECT
        else -> ClassKind.CLASS
    }

    /**
     * The three branches cover every protobuf variance without an else, so the input must be
     * non-null.
     */
    fun convertVariance(variance: ProtoBuf.TypeParameter.Variance): Variance = when (variance) {
        ProtoBuf.TypeParameter.Variance.IN -> Variance.IN_VARIANCE
        ProtoBuf.TypeParameter.Variance.OUT -> Variance.OUT_VARIANCE
        ProtoBuf.TypeParameter.Variance.INV -> Variance.INVARIANT
    }

    /**
     * Any projection other than IN, OUT and INV throws IllegalArgumentException instead of mapping
     * to a variance, so callers must handle other projection kinds before calling.
     */
    fun convertProjection(projection: ProtoBuf.Type.Argument.Projection): Variance = when (projection) {
        ProtoBuf.Type.Argument.Projection.IN -> Variance.IN_VARIANCE
        ProtoBuf.Type.Argument.Projection.OUT -> Variance.OUT_VARIANCE
        ProtoBuf.Type.Argument.Projection.INV -> Variance.INVARIANT
        else -> throw IllegalArgumentException("Only IN, OUT and INV are supported. Actual argument: $projection")
    }

    /**
     * A null or unlisted modality defaults to FINAL.
     */
    fun convertModality(modality: ProtoBuf.Modality?): Modality = when (modality) {
        ProtoBuf.Modality.FINAL -> Modality.FINAL
        ProtoBuf.Modality.OPEN -> Modality.OPEN
        ProtoBuf.Modality.ABSTRACT -> Modality.ABSTRACT
        ProtoBuf.Modality.SEALED -> Modality.SEALED
        else -> Modality.FINAL
    }
}
