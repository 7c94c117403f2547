/*
 * Gives read access to a declaration's visibility and its final, abstract and private flags.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ModifierOwner extends Annotated {

    @NotNull Visibility getVisibility();
    boolean isFinal();
    boolean isAbstract();
    boolean isPrivate();
}
