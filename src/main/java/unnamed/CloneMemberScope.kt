/*
 * Gives a class a member scope whose only declared function is a parameterless clone() returning
 * Any, built from the class's own descriptor and built-ins.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.builtIns
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope

class CloneMemberScope(storageManager: StorageManager, containingClass: ClassDescriptor) : GivenFunctionsMemberScope(storageManager, containingClass) {
    override fun computeDeclaredFunctions(): List<SimpleFunctionDescriptor> {
        val t = SimpleFunctionDescriptorImpl.create(
            containingClass, Annotations.EMPTY, cloneName,
            CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE
        )
        // Arguments in order: no extension receiver, the class as dispatch receiver, no type or
        // value parameters, return type Any, OPEN modality and Source2.PUBLIC visibility.
        t.initialize(null, containingClass.thisAsReceiverParameter, emptyList(), emptyList(),
            containingClass.builtIns.anyType, Modality.OPEN, Source2.PUBLIC)
        return listOf(t)
    }

    companion object {
        val cloneName: Name = Name.identifier("clone")
    }
}
