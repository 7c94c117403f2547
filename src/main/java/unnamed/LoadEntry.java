package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One ad source in a load queue ({@link AdLoadQueue}): its config, its place in the load order, its loader
 * once started, and the bid data it was picked by.
 */
public class LoadEntry {
    public PositionConfigBean.PositionConfigItem configItem;
    public AdLoader loader;
    public int order;
    public final AtomicBoolean inProgress = new AtomicBoolean(false);
    public RegionLookup.RegionEntry platformInfo;
    public RecordBook.Measurement intervalInfo;
}
