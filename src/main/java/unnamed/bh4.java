/*
 * Interface requiring a non-null getAnnotations accessor that returns an fh4.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface bh4 {
    @NotNull
    fh4 getAnnotations();
}
