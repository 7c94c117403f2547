/*
 * Combines the lifecycle, modifier-owner and displayable contracts, and adds a non-null class
 * model.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdHost extends AdLifecycle, ModifierOwner, AdDisplayable {
    @NotNull
    JavaClassModel getClassModel();
}
