/*
 * Models a type that ranges between a lower and an upper bound. Annotations, nullability,
 * constructor, arguments and member scope are all read from the delegate that each subclass
 * supplies. Subclasses also supply render.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

abstract class FlexibleType(
    val lowerBound: KotlinType,
    val upperBound: KotlinType
) : UnwrappedType(), Flexible {
    override fun getAnnotations(): Annotations = delegate.annotations

    abstract val delegate: KotlinType

    override val isMarkedNullable: Boolean get() = delegate.isMarkedNullable

    override fun getConstructor() = delegate.constructor

    override fun getArguments() = delegate.arguments

    override fun getMemberScope() = delegate.memberScope
    override fun toString() = DescriptorRenderer.玩玩玩畅转想想想转玩.想玩转玩转玩想想畅转(this)
    abstract fun render(renderer: DescriptorRenderer, options: RenderOptions): String
}
