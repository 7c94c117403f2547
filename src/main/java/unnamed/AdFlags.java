package unnamed;

/**
 * The price modes of the bidding waterfall ({@link AdLogListener}): bid mode, a strict price limit, the
 * secondary mode and a minimum price. Nothing in the app switches one on, so every mode is off and the
 * bidding waterfall keeps and replaces its ads as {@link AdWaterfallManager} does.
 */
public final class AdFlags {

    private static boolean bidMode;
    private static boolean strictPrice;
    private static boolean secondary;
    private static boolean minPriceMode;
    private static Double strictPriceLimit;
    private static Double minPrice;

    private AdFlags() {
    }

    public static boolean isBidMode() {
        return bidMode;
    }

    public static boolean isStrictPrice() {
        return strictPrice;
    }

    public static boolean isSecondary() {
        return secondary;
    }

    public static boolean isMinPriceMode() {
        return minPriceMode;
    }

    public static Double getStrictPriceLimit() {
        return strictPriceLimit;
    }

    public static Double getMinPrice() {
        return minPrice;
    }
}
