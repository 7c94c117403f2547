package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Counts the ads shown against a daily limit ({@link ExposureLimiter}). */
public interface ExposurePolicy {
    int getLimit();

    void onAdLoad(AdLoader source, AdEvent event);

    /** An ad was shown: counts it and gives {@code event} the new count. */
    void recordExposure(AdEvent event);

    /** Receives the count an exposure led to. */
    interface AdEvent {
        void onResult(String value);
    }
}
