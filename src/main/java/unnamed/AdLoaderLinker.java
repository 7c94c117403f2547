package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Tells the loaders of a client-side bid how it ended: the winner learns the next best price, the next best
 * learns it lost.
 */
public final class AdLoaderLinker {
    private AdLoaderLinker() {
    }

    /** {@code shown} is about to show as the winner of {@code winner}'s bid; {@code second} is the next best. */
    public static void link(AdLoader shown, AdLoader winner, AdLoader second) {
        if (shown == null || winner == null) {
            return;
        }
        linkLoaders(winner, second);
    }

    public static void linkLoaders(AdLoader winner, AdLoader second) {
        if (winner == null) {
            return;
        }
        winner.onBiddingSuccess(second);
        if (second != null && second != winner) {
            second.onBiddingFail(winner);
        }
    }
}
