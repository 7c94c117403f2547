package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

// Stub type with its own constructor; the member scope is taken once from the original type variable.
class StubTypeForBuilderInference(
    originalTypeVariable: TypeConstructor,
    nullable: Boolean,
    override val constructor: TypeConstructor,
) : AbstractStubType(originalTypeVariable, nullable), StubTypeMarker {
    override val memberScope: MemberScope = originalTypeVariable.declarationDescriptor.defaultType.memberScope

    override fun withNullability(nullable: Boolean): AbstractStubType = StubTypeForBuilderInference(originalTypeVariable, nullable, this.constructor)

    override fun toString() = "Stub (BI): $originalTypeVariable${if (isMarkedNullable) "?" else ""}"
}
