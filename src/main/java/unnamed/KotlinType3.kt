package unnamed

import kotlin.SinceKotlin

/**
 * A type with its classifier, type arguments and nullability.
 */
public interface KotlinType3 : AnnotatedTarget {
    /**
     * The classifier of this type, or `null`.
     */
    @SinceKotlin("1.1")
    public val classifier: KotlinClassifier?

    /**
     * The type arguments of this type.
     */
    @SinceKotlin("1.1")
    public val arguments: List<KotlinTypeArgument>

    /**
     * Whether this type is marked nullable or not.
     */
    public val isMarkedNullable: Boolean
}
