package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The waterfall loaders a position's strategy made, in config order; once the factory has built the chains,
 * {@link #record} writes them (source and price) to the position's log and its waterfall's load log.
 */
public class StrategyRecorder {
    private final String adTag;
    private final List<AdLoader> loaders = new ArrayList<>();

    public StrategyRecorder(String adTag) {
        this.adTag = adTag;
    }

    public void addLoader(AdLoader loader) {
        loaders.add(loader);
    }

    public void record(AdWaterfallManager waterfall, String adTag) {
        StringBuilder strategy = new StringBuilder();
        for (AdLoader loader : loaders) {
            strategy.append(loader.getSourceName()).append(StringDecoder.decode("")).append(loader.getEcpm()).append(StringDecoder.decode(""));
        }
        if (waterfall != null) {
            waterfall.logBuffer.append(strategy);
        }
        AdLogger.info(adTag != null ? adTag : this.adTag, strategy.toString());
    }
}
