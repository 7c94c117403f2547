package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Tells whether a position's config item is to be skipped when its loaders are built. */
public interface AdReportFilter {
    boolean filter(PositionConfigBean.PositionConfigItem item);
}
