package unnamed;

import com.talratra.guang.base.log.LogConfigE;

/** Keeps the log settings the app gave at start-up ({@link SdkCore}), or the defaults. */
public final class LogConfigManager {
    private static final LogConfigManager INSTANCE = new LogConfigManager();
    private LogConfigE[] configs = new LogConfigE[0];

    private LogConfigManager() {
    }

    public static LogConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfigs(LogConfigE[] configs) {
        this.configs = configs == null ? new LogConfigE[0] : configs;
    }
}
