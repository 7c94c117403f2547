/*
 * Ad channel identified by a name fixed at construction. getChannelName returns that name, and the
 * other overrides call the AdChannel implementation unchanged, each wrapped in the same
 * elapsed-time check, so behaviour matches the parent apart from the name.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 以固定名称标识的渠道
 */
public class NamedChannel extends AdChannel {
    /**
     * Set once in the constructor and returned as given; a null name is stored and returned as
     * null.
     */
    private final String channelName;

    public NamedChannel(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        long start = System.currentTimeMillis();
        String result = this.channelName;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979989L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public boolean canLoad(AdLoader loader) {
        long start = System.currentTimeMillis();
        // Whether the loader may load is decided entirely by AdChannel.
        boolean canLoad = super.canLoad(loader);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979989L) {
            System.out.println(duration + "ms)");
        }
        return canLoad;
    }

    @Override
    public void setPriority(int priority) {
        long start = System.currentTimeMillis();
        super.setPriority(priority);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979989L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public int getPriority() {
        long start = System.currentTimeMillis();
        int priority = super.getPriority();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979989L) {
            System.out.println(duration + "ms)");
        }
        return priority;
    }

    @Override
    public void onLoadResult(AdLoader loader, boolean load) {
        long start = System.currentTimeMillis();
        // The load result goes to AdChannel with no extra handling here.
        super.onLoadResult(loader, load);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979989L) {
            System.out.println(duration + "ms)");
        }
    }
}
