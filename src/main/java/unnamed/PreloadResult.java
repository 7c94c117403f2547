package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A position's preset config ({@link CrashReporter}): {@code success} when there is one. */
public class PreloadResult {
    public final boolean success;
    private final PositionConfigBean bean;

    public PreloadResult(PositionConfigBean bean) {
        this.success = bean != null;
        this.bean = bean;
    }

    public PositionConfigBean getBean() {
        return bean;
    }
}
