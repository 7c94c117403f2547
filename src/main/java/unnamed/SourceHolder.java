/*
 * Marks a tree node that exposes a non-null SourceElement through getSource.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceHolder extends TreeNode {
    @NotNull
    SourceElement getSource();
}
