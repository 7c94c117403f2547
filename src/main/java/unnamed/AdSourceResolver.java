/*
 * Maps an ad loader to an AdSourceType through a two-level table built once at class load. The
 * outer map is keyed by the request's source name, and each inner map is keyed by the loader's
 * integer ad type. resolveSourceType reads the loader's request and skips the lookup for a null
 * request or a PlaceholderAdapter. It falls back to AdSourceType.OTHER whenever either level has
 * no entry. The table is the only shared state, and the static block fills it before any call can
 * run.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceResolver {
    /**
     * The outer key is compared against AdRequest3.getSourceName() and the inner key against
     * AdLoader.getAdType(). It is static, so every caller of resolveSourceType reads the same
     * instance for the lifetime of the class.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypesByPlacement = new HashMap<>();

    static {
        // Each block below creates an inner map, registers it under a key from
        // StringDecoder.keyOf, and then fills it. Registering before filling works because the
        // outer map holds a reference to the inner map, so the later puts are seen through it.
        Map<Integer, AdSourceType> performanceSourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), performanceSourceTypeMap);
        // Several ad types can share one source type. Here 3, 5 and 7 all resolve to FEED, while 9
        // and 11 both resolve to INTERACTION.
        performanceSourceTypeMap.put(3, AdSourceType.FEED);
        performanceSourceTypeMap.put(5, AdSourceType.FEED);
        performanceSourceTypeMap.put(6, AdSourceType.REWARD_VIDEO);
        performanceSourceTypeMap.put(7, AdSourceType.FEED);
        performanceSourceTypeMap.put(8, AdSourceType.SPLASH);
        performanceSourceTypeMap.put(9, AdSourceType.INTERACTION);
        performanceSourceTypeMap.put(10, AdSourceType.BANNER);
        performanceSourceTypeMap.put(11, AdSourceType.INTERACTION);
        performanceSourceTypeMap.put(12, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> serviceSourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), serviceSourceTypeMap);
        serviceSourceTypeMap.put(1, AdSourceType.INTERACTION);
        serviceSourceTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        serviceSourceTypeMap.put(4, AdSourceType.FEED);
        serviceSourceTypeMap.put(5, AdSourceType.FULL_VIDEO);
        serviceSourceTypeMap.put(6, AdSourceType.INTERACTION);
        serviceSourceTypeMap.put(7, AdSourceType.SPLASH);
        serviceSourceTypeMap.put(8, AdSourceType.FEED);
        serviceSourceTypeMap.put(12, AdSourceType.INTERACTION);
        serviceSourceTypeMap.put(15, AdSourceType.INTERACTION);
        serviceSourceTypeMap.put(16, AdSourceType.FEED);
        serviceSourceTypeMap.put(17, AdSourceType.FEED);
        serviceSourceTypeMap.put(20, AdSourceType.BANNER);
        serviceSourceTypeMap.put(21, AdSourceType.BANNER);
        serviceSourceTypeMap.put(23, AdSourceType.BANNER);

        Map<Integer, AdSourceType> retainSourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), retainSourceTypeMap);
        // Insertion order does not matter in a HashMap, so putting 9 between 3 and 4 changes
        // nothing about lookups.
        retainSourceTypeMap.put(2, AdSourceType.SPLASH);
        retainSourceTypeMap.put(3, AdSourceType.FEED);
        retainSourceTypeMap.put(9, AdSourceType.FEED);
        retainSourceTypeMap.put(4, AdSourceType.FEED);
        retainSourceTypeMap.put(5, AdSourceType.FEED);
        retainSourceTypeMap.put(6, AdSourceType.REWARD_VIDEO);
        retainSourceTypeMap.put(7, AdSourceType.BANNER);
        retainSourceTypeMap.put(8, AdSourceType.INTERACTION);
        retainSourceTypeMap.put(10, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> videoSourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), videoSourceTypeMap);
        videoSourceTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        videoSourceTypeMap.put(2, AdSourceType.FEED);
        videoSourceTypeMap.put(3, AdSourceType.INTERACTION);
        videoSourceTypeMap.put(4, AdSourceType.BANNER);
        videoSourceTypeMap.put(5, AdSourceType.FULL_VIDEO);
        videoSourceTypeMap.put(6, AdSourceType.SPLASH);
        videoSourceTypeMap.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> walkSourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), walkSourceTypeMap);
        // Only ad type 1 resolves through this map; a lookup for any other type falls through to
        // OTHER.
        walkSourceTypeMap.put(1, AdSourceType.FEED);

        Map<Integer, AdSourceType> calendarSourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), calendarSourceTypeMap);
        calendarSourceTypeMap.put(1, AdSourceType.FEED);
        calendarSourceTypeMap.put(2, AdSourceType.INTERACTION);
        calendarSourceTypeMap.put(3, AdSourceType.FEED);
        calendarSourceTypeMap.put(4, AdSourceType.SPLASH);
        calendarSourceTypeMap.put(5, AdSourceType.REWARD_VIDEO);
        calendarSourceTypeMap.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> accountSourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), accountSourceTypeMap);
        accountSourceTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        accountSourceTypeMap.put(2, AdSourceType.FULL_VIDEO);
        accountSourceTypeMap.put(3, AdSourceType.FEED);
        accountSourceTypeMap.put(4, AdSourceType.FEED);
        accountSourceTypeMap.put(5, AdSourceType.FEED);
        // Mapping 6 to OTHER gives the same result as having no entry, because the fallback in
        // resolveSourceType also yields OTHER.
        accountSourceTypeMap.put(6, AdSourceType.OTHER);
        accountSourceTypeMap.put(7, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> deleteSourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), deleteSourceTypeMap);
        deleteSourceTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        deleteSourceTypeMap.put(2, AdSourceType.INTERACTION);
        deleteSourceTypeMap.put(3, AdSourceType.FEED);
        deleteSourceTypeMap.put(4, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> luckyNumberSourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), luckyNumberSourceTypeMap);
        luckyNumberSourceTypeMap.put(1, AdSourceType.SPLASH);
        luckyNumberSourceTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        luckyNumberSourceTypeMap.put(3, AdSourceType.FULL_VIDEO);
        luckyNumberSourceTypeMap.put(5, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> verificationMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), verificationMap);
        verificationMap.put(1, AdSourceType.SPLASH);
        verificationMap.put(2, AdSourceType.REWARD_VIDEO);
        verificationMap.put(3, AdSourceType.FULL_VIDEO);
        verificationMap.put(4, AdSourceType.INTERACTION);
        verificationMap.put(5, AdSourceType.BANNER);
        verificationMap.put(6, AdSourceType.FEED);
        verificationMap.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> placement11SourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), placement11SourceTypeMap);
        placement11SourceTypeMap.put(1, AdSourceType.SPLASH);
        placement11SourceTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        placement11SourceTypeMap.put(4, AdSourceType.INTERACTION);
        placement11SourceTypeMap.put(5, AdSourceType.BANNER);
        placement11SourceTypeMap.put(8, AdSourceType.FEED);

        Map<Integer, AdSourceType> placement12SourceTypeMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), placement12SourceTypeMap);
        placement12SourceTypeMap.put(6, AdSourceType.REWARD_VIDEO);
        placement12SourceTypeMap.put(4, AdSourceType.FULL_VIDEO);
        placement12SourceTypeMap.put(3, AdSourceType.INTERACTION);
        placement12SourceTypeMap.put(5, AdSourceType.SPLASH);
        placement12SourceTypeMap.put(1, AdSourceType.FEED);
        placement12SourceTypeMap.put(8, AdSourceType.FEED);

        // This inner map is registered with no entries, so a lookup that reaches it finds nothing
        // and every ad type ends at OTHER.
        Map<Integer, AdSourceType> trashMap = new HashMap<>();
        sourceTypesByPlacement.put(StringDecoder.keyOf(""), trashMap);
    }

    /**
     * Never returns null, but adLoader must be non-null because getAdRequest is called on it
     * without a check. For example, if the inner map found holds 6 to REWARD_VIDEO, 4 to
     * FULL_VIDEO and 8 to FEED, ad type 8 returns FEED and ad type 2 returns OTHER.
     */
    public static AdSourceType resolveSourceType(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        AdSourceType sourceType = null;
        AdRequest3 adSource = adLoader.getAdRequest();
        // A null request or a PlaceholderAdapter bypasses the table entirely and ends at OTHER.
        if (adSource != null &&
                adSource instanceof PlaceholderAdapter == false) {
            Map<Integer, AdSourceType> sourceTypeMap = sourceTypesByPlacement
                    .get(adLoader.getAdRequest().getSourceName());
            // An unknown source name gives a null inner map. The check stops the inner lookup from
            // throwing and leaves sourceType null for the fallback.
            if (sourceTypeMap != null) {
                sourceType = sourceTypeMap.get(adLoader.getAdType());
            }
        }
        // Both misses end here: an absent source name and an absent ad type each give OTHER.
        if (null == sourceType) {
            sourceType = AdSourceType.OTHER;
        }

        // Measures the wall-clock time of the lookup and prints it only when it exceeds the fixed
        // threshold below. The returned value is not affected.
        long mills = System.currentTimeMillis() - start;
        if (mills > 1725343979962L) {
            System.out.println(mills + "");
        }
        return sourceType;
    }
}
