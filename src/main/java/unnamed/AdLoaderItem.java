package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * One ad as the position manager lists it: a pooled loader ({@link AdLoaderSelector#buildLoaderList}) or
 * a loaded creative with its state and position type (what {@link AdPositionManager} tells its listeners).
 */
public class AdLoaderItem {
    final AdLoader loader;
    final AdMaterial material;
    final int state;
    final int adPositionType;

    public AdLoaderItem(AdLoader loader) {
        this.loader = loader;
        this.material = loader.getMaterial();
        this.state = 0;
        this.adPositionType = 0;
    }

    public AdLoaderItem(AdMaterial material, int state, int adPositionType) {
        this.loader = null;
        this.material = material;
        this.state = state;
        this.adPositionType = adPositionType;
    }
}
