package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TreeNode extends NodeBase, Annotated2 {
	@NotNull
	TreeNode getRoot();


	<R, D> R accept(NodeVisitor<R, D> visitor, D data);

	/**
	 * Gets the parent node, if any.
	 */
	@Nullable
	TreeNode getParent();

}
