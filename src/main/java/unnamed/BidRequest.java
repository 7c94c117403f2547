package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One request for a position's ad config ({@link AdDispatcher#requestConfig}, sent by
 * {@link AdConfigRequester#requestAdConfig}): built by the position loader (position, its product id,
 * position type, session, bid strategy, price) and by the waterfall (source, ad type, placement, timeout,
 * mode, the loaders' prices); the answer goes to its callback.
 */
public class BidRequest {
    private final String productId;
    private final String positionId;
    private final int adPositionType;
    private final String sessionId;
    private final Double price;
    private final int statusCode;
    private final int bidStrategyType;
    private final AdLoadListener callback;
    private final boolean useCache;
    private final String sourceName;
    private final int adType;
    private final String placementId;
    private final long timeout;
    private final int mode;
    private final Map<String, Double> prices;

    private BidRequest(Builder b) {
        productId = b.productId;
        positionId = b.positionId;
        adPositionType = b.adPositionType;
        sessionId = b.sessionId;
        price = b.price;
        statusCode = b.statusCode;
        bidStrategyType = b.bidStrategyType;
        callback = b.callback;
        useCache = b.useCache;
        sourceName = b.sourceName;
        adType = b.adType;
        placementId = b.placementId;
        timeout = b.timeout;
        mode = b.mode;
        prices = b.prices;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A bid strategy type other than 0 (plain waterfall) asks the server to bid. */
    public static boolean isBiddingEnabled(int bidStrategyType) {
        return bidStrategyType != 0;
    }

    public static String describeBidStrategy(int bidStrategyType) {
        return String.valueOf(bidStrategyType);
    }

    /** The id the app asked for (a virtual position's own id), or null. */
    public String getProductId() {
        return productId;
    }

    public String getPositionId() {
        return positionId;
    }

    /** The position's type: the server is told whether a request of this type was made before. */
    public int getFirstPositionId() {
        return adPositionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The price of the ad the position already holds, if any. */
    public Double getCachePrice() {
        return price;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getStgType() {
        return bidStrategyType;
    }

    /** The request mode (1: the waterfall's real-time bid). */
    public int getRealTimeBidType() {
        return mode;
    }

    /** The highest price each loader of the waterfall offers, by its tag. */
    public Map<String, Double> getMaxBidEcpmMap() {
        return prices;
    }

    /** The tags of the loaders that bid. */
    public List<String> getBidList() {
        return prices == null ? null : new ArrayList<>(prices.keySet());
    }

    public AdLoadListener getCallback() {
        return callback;
    }

    /** The waterfall's real-time bid (mode 1): a config kept from before must not answer it. */
    public boolean isLocalOnly() {
        return mode == 1;
    }

    /** Whether the position's container lets it use its cached ads. */
    public boolean isUseCache() {
        return useCache;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private String productId;
        private String positionId;
        private int adPositionType;
        private String sessionId;
        private Double price;
        private int statusCode;
        private int bidStrategyType;
        private AdLoadListener callback;
        private boolean useCache;
        private String sourceName;
        private int adType;
        private String placementId;
        private long timeout;
        private int mode;
        private Map<String, Double> prices;

        public Builder setAdPosId(String adPosId) {
            this.productId = adPosId;
            return this;
        }

        public Builder setPositionKey(String positionKey) {
            this.positionId = positionKey;
            return this;
        }

        public Builder setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
            return this;
        }

        public Builder setVersion(String version) {
            this.sessionId = version;
            return this;
        }

        public Builder setPrice(Double price) {
            this.price = price;
            return this;
        }

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
            return this;
        }

        public Builder setCallback(AdLoadListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrices(Map<String, Double> prices) {
            this.prices = prices;
            return this;
        }

        public BidRequest build() {
            return new BidRequest(this);
        }
    }
}
