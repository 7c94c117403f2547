/*
 * Combines several element interfaces and adds an inner flag plus a non-null child list.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface NestedNode extends AdSettings, TypedElement, ScopedElement, SelfTyped<NestedNode> {
    boolean isInner();
    @NotNull
    List<ChildNode> getChildren();
}
