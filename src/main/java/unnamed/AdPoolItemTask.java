package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;

/** A pool fill: the pool's configuration, which its position loads in place of asking the server. */
public class AdPoolItemTask {
    private final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem result;

    public AdPoolItemTask(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem result) {
        this.result = result;
    }

    public HighEcpmPositionConfigBean.HighEcpmPositionConfigItem getResult() {
        return result;
    }
}
