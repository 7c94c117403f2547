/*
 * Interface for a PackageFragmentOwner that also exposes the non-null owner it wraps.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ChainedAdProvider extends PackageFragmentOwner {
    @NotNull
    PackageFragmentOwner getWrapped();
}
