package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The two loaders a chain offers the waterfall to compare prices with: its first usable one and the one after.
 */
public class AdLoaderPair {
    public AdLoader headLoader;
    public AdLoader nextLoader;
}
