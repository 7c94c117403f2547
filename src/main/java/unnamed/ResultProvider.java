/*
 * Supplies an AdResult2 on request; the result may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ResultProvider {

    @Nullable
    AdResult2 getResult();
}
