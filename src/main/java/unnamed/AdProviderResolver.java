/*
 * Turns the ad id reported by an AdLoader into an AdItem carrying a priority, choosing among five
 * provider classes and caching one item per branch on the resolver instance. resolveProvider
 * compares the id against decoded constants in a fixed order; the first match picks a provider,
 * and if none matches, the fallback branch uses FirstPriorityProvider with a decoded id instead of
 * the reported one. Each provider's load builds a NamedChannel, asks the subclass for its priority
 * and logs the pair. Subclasses read their priority from the settings held by AdConfigCache, using
 * DEFAULT_PRIORITY when no config or settings are loaded.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdProviderResolver {
    /**
     * One cached item per branch; each stays null until its branch first runs and is then reused.
     * The cache names do not follow the providers: firstCache is filled by FifthPriorityProvider
     * and fallbackCache by FirstPriorityProvider.
     */
    private AdItem firstCache;
    private AdItem secondCache;
    private AdItem thirdCache;
    private AdItem fourthCache;
    private AdItem fallbackCache;

    public AdItem resolveProvider(AdLoader loader) {
        long start = System.currentTimeMillis();
        // Throws NullPointerException if the loader returns no reported ad info.
        String adId = loader.getReportedAdInfo().getAdId();

        // The ad id is the argument to equals, so a null id does not itself throw here; it just
        // fails the match.
        if (StringDecoder.decode("").equals(adId)) {
            if (firstCache == null) {
                // The item is built with the id of the first matching call and with the priority
                // read from config at that moment, so later config changes never reach the cached
                // item.
                firstCache = new FifthPriorityProvider().load(adId);
            }
            AdItem item = firstCache;
            // The print fires only when elapsed exceeds the constant and has no effect on the
            // returned item.
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979989L)
                System.out.println(elapsed + "");
            return item;
        }

        if (StringDecoder.decode("").equals(adId)) {
            if (fourthCache == null) {
                fourthCache = new FourthPriorityProvider().load(adId);
            }
            AdItem item = fourthCache;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979989L)
                System.out.println(elapsed + "");
            return item;
        }

        if (StringDecoder.decode("").equals(adId)) {
            if (secondCache == null) {
                secondCache = new SecondPriorityProvider().load(adId);
            }
            AdItem item = secondCache;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979989L)
                System.out.println(elapsed + "");
            return item;
        }

        if (StringDecoder.decode("").equals(adId)) {
            if (thirdCache == null) {
                thirdCache = new ThirdPriorityProvider().load(adId);
            }
            AdItem item = thirdCache;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979989L)
                System.out.println(elapsed + "");
            return item;
        }

        // Fallback for ids that match no branch: the cached item is created from a decoded id, so
        // every unmatched ad id gets the same item whatever its own value.
        if (fallbackCache == null) {
            fallbackCache = new FirstPriorityProvider().load(StringDecoder.decode(""));
        }
        AdItem item = fallbackCache;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979989L)
            System.out.println(elapsed + "");
        return item;
    }

    /**
     * Private constructors here and in BaseAdProvider mean providers can be created only inside
     * AdProviderResolver, which does so in resolveProvider.
     */
    public static final class FirstPriorityProvider extends BaseAdProvider {
        private FirstPriorityProvider() {
        }

        @Override
        public int getPriority(String adId) {
            long start = System.currentTimeMillis();
            // Reads firstPriority; with no loaded config this yields DEFAULT_PRIORITY, 1. The adId
            // argument is not consulted.
            int priority = getConfig() != null ? getConfig().firstPriority : DEFAULT_PRIORITY;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979989L)
                System.out.println(elapsed + "");
            return priority;
        }
    }

    public static final class SecondPriorityProvider extends BaseAdProvider {
        private SecondPriorityProvider() {
        }

        @Override
        public int getPriority(String adId) {
            long start = System.currentTimeMillis();
            // Same rule as FirstPriorityProvider, reading secondPriority.
            int priority = getConfig() != null ? getConfig().secondPriority : DEFAULT_PRIORITY;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979989L)
                System.out.println(elapsed + "");
            return priority;
        }
    }

    public static final class ThirdPriorityProvider extends BaseAdProvider {
        private ThirdPriorityProvider() {
        }

        @Override
        public int getPriority(String adId) {
            long start = System.currentTimeMillis();
            // Same rule, reading thirdPriority.
            int priority = getConfig() != null ? getConfig().thirdPriority : DEFAULT_PRIORITY;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979988L)
                System.out.println(elapsed + "");
            return priority;
        }
    }

    public static final class FourthPriorityProvider extends BaseAdProvider {
        private FourthPriorityProvider() {
        }

        @Override
        public int getPriority(String adId) {
            long start = System.currentTimeMillis();
            // Same rule, reading fourthPriority.
            int priority = getConfig() != null ? getConfig().fourthPriority : DEFAULT_PRIORITY;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979989L)
                System.out.println(elapsed + "");
            return priority;
        }
    }

    public static final class FifthPriorityProvider extends BaseAdProvider {
        private FifthPriorityProvider() {
        }

        @Override
        public int getPriority(String adId) {
            long start = System.currentTimeMillis();
            // Same rule, reading fifthPriority.
            int priority = getConfig() != null ? getConfig().fifthPriority : DEFAULT_PRIORITY;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979988L)
                System.out.println(elapsed + "");
            return priority;
        }
    }

    public static abstract class BaseAdProvider implements AdProviderSource {
        /**
         * Each subclass returns this when getConfig returns null, so an unconfigured provider
         * yields priority 1.
         */
        public static final int DEFAULT_PRIORITY = 1;

        private BaseAdProvider() {
        }

        @Override
        public AdItem load(String adId) {
            long start = System.currentTimeMillis();
            // The item is created first and the subclass hook then supplies its priority, so a
            // subclass only has to implement getPriority.
            AdItem item = new NamedChannel(adId);
            int priority = getPriority(adId);
            item.setPriority(priority);
            // Logs the id and the chosen priority through AdLogger, with decoded text around them;
            // this runs on every load, which resolveProvider triggers once per cache fill.
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + adId + StringDecoder.decode("") + priority);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979988L)
                System.out.println(elapsed + "");
            return item;
        }

        /**
         * Returns the settings only when both the cached AdConfig3 and its settings are non-null,
         * and null otherwise, which each getPriority maps to DEFAULT_PRIORITY.
         */
        public AdConfig3.ConfigSettings getConfig() {
            long start = System.currentTimeMillis();
            AdConfig3 config = AdConfigCache.getAdConfig();
            if (config != null && config.settings != null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343979988L)
                    System.out.println(elapsed + "");
                return config.settings;
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979988L)
                System.out.println(elapsed + "");
            return null;
        }
    }
}
