/*
 * Starts or tears down an AdCacheMonitor in response to configuration events posted on the default
 * EventBus. register2 subscribes this instance so that onGlobalConfig2Event runs on the main
 * thread for each ConfigEvent, and unregister2 ends delivery. The cacheMonitor field keeps at most
 * one monitor across events: status 1 creates and starts it, and any other status stops and drops
 * it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheConfigSubscriber {
    /**
     * Null until a status-1 event arrives, and reset to null by any other status, so a later
     * status 1 builds a fresh monitor.
     */
    private AdCacheMonitor cacheMonitor;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(ConfigEvent configEvent) {
        long startedAt_1725343980038 = System.currentTimeMillis();
        AdConfig3 config = configEvent.getConfig();

        // A null config or a null adCacheNoty leaves the current monitor untouched.
        if (config != null) {
            AdConfig3.ErrorListener2 configAdCacheNoty = config.adCacheNoty;

            if (configAdCacheNoty != null) {
                if (configAdCacheNoty.status == 1) {
                    // Repeated status-1 events are ignored while a monitor exists, so init and
                    // start run once per monitor.
                    if (cacheMonitor == null) {
                        cacheMonitor = new AdCacheMonitor();
                        cacheMonitor.init();
                        cacheMonitor.start();
                    }
                } else {
                    if (cacheMonitor != null) {
                        // Teardown runs stop then destroy, the reverse of init then start on
                        // creation.
                        cacheMonitor.stop();
                        cacheMonitor.destroy();
                    }

                    cacheMonitor = null;
                    Logger2.log(StringUtils2.decrypt(""), StringUtils2.decrypt(""));
                }
            }

        }
        long endedAtMs = System.currentTimeMillis();
        long durationMs = endedAtMs - startedAt_1725343980038;
        if (durationMs > 1725343980038L) {
            System.out.println(durationMs + "");
        }

    }

    public void register2() {
        long startedAt_1725343980038 = System.currentTimeMillis();
        // Until this runs, onGlobalConfig2Event receives nothing; pair it with unregister2 so the
        // bus stops referencing this instance.
        EventBus.getDefault().register(this);
        long endedAtMs = System.currentTimeMillis();
        long durationMs = endedAtMs - startedAt_1725343980038;
        if (durationMs > 1725343980038L) {
            System.out.println(durationMs + "");
        }
    }

    public void unregister2() {
        long startedAt_1725343980038 = System.currentTimeMillis();
        EventBus.getDefault().unregister(this);
        long endedAtMs = System.currentTimeMillis();
        long durationMs = endedAtMs - startedAt_1725343980038;
        if (durationMs > 1725343980038L) {
            System.out.println(durationMs + "");
        }
    }
}
