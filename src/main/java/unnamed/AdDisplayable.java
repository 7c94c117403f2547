/*
 * Declares an Annotated type that must always provide a non-null Name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdDisplayable extends Annotated {

    @NotNull
    Name getName();
}
