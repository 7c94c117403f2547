package unnamed;

import java.util.List;

/**
 * One ad position's listener: what its loaders report goes on to the caller's listener and to every
 * listener added to the position.
 */
public class AdCallback implements AdListener {
    private final AdListener callback;
    private final List<AdListener> listeners;

    public AdCallback(AdListener callback, List<AdListener> listeners) {
        this.callback = callback;
        this.listeners = listeners;
    }

    private void each(java.util.function.Consumer<AdListener> event) {
        if (callback != null) event.accept(callback);
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null && listener != callback) event.accept(listener);
            }
        }
    }

    /** The ad failed with this error (code and message). */
    public void onAdFailed(AdError2 error) {
        onAdFailed(error == null ? null : error.getMessage());
    }

    /** The ad is dropped before it was shown; the error may be null. */
    public void onAdReset(AdError2 error) {
        if (error != null) onAdFailed(error);
    }

    @Override
    public void onAdFailed(String msg) {
        each(l -> l.onAdFailed(msg));
    }

    @Override
    public void onAdLoaded() {
        each(AdListener::onAdLoaded);
    }

    @Override
    public void onAdShown() {
        each(AdListener::onAdShown);
    }

    @Override
    public void onAdClicked() {
        each(AdListener::onAdClicked);
    }

    @Override
    public void onAdEventInfo(AdEventInfo info) {
        each(l -> l.onAdEventInfo(info));
    }

    @Override
    public void onAdClosed() {
        each(AdListener::onAdClosed);
    }

    @Override
    public void onVideoFinish() {
        each(AdListener::onVideoFinish);
    }

    @Override
    public void onRewardVerified() {
        each(AdListener::onRewardVerified);
    }
}
