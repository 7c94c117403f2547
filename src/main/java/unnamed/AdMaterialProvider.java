/*
 * Adds to BaseAdProvider one getter whose PackageFragmentOwner result is annotated non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdMaterialProvider extends BaseAdProvider {

    @NotNull
    PackageFragmentOwner getAdMaterial();
}
