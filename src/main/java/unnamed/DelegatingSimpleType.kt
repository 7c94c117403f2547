/*
 * Subclasses supply only the wrapped type and a way to rebuild around another one. The forwarded
 * properties are getters, so they read the delegate on every access. Refining refines the delegate
 * and wraps the result through replaceDelegate.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/**
 * A [SimpleType] that forwards [constructor], [arguments], [memberScope],
 * [isMarkedNullable] and [annotations] to its [delegate].
 */
abstract class DelegatingSimpleType : SimpleType() {
    abstract val delegate: SimpleType

    override val constructor: TypeConstructor get() = delegate.constructor

    override val arguments: List<TypeProjection> get() = delegate.arguments

    override val memberScope: MemberScope get() = delegate.memberScope

    override val isMarkedNullable: Boolean get() = delegate.isMarkedNullable

    override val annotations: Annotations get() = delegate.annotations

    abstract fun replaceDelegate(delegate: SimpleType): DelegatingSimpleType

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType {
        // The cast throws ClassCastException if refineType returns a type that is not a
        // SimpleType.
        return replaceDelegate(kotlinTypeRefiner.refineType(delegate) as SimpleType)
    }
}
