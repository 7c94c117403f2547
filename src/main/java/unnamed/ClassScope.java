/*
 * Describes a tree node that exposes its member scope, classifier, descriptor list, source and
 * whether it is empty.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface ClassScope extends TreeNode {
    @NotNull
    MemberScope getMemberScope();

    @NotNull
    ModuleDescriptor getClassifier();

    boolean isEmpty();

    @NotNull
    List<DescriptorHolder> getDescriptors();

    @NotNull
    FqName getSource();
}
