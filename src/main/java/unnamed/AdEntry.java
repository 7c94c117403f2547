/*
 * Declares an ad entry contract: its source type, readiness and expiry checks.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdEntry extends BaseEntry {
    @NotNull
    PackageFragmentOwner getType();

    boolean isReady();

    boolean isExpired();
}
