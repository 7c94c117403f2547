package unnamed;

/**
 * Passes a native ad's events on to the ad's listener (and to a second one when given).
 */
public class AdCallback3 {
    private final AdListener listener;
    private final AdListener secondListener;

    public AdCallback3(AdListener listener, AdListener secondListener) {
        this.listener = listener;
        this.secondListener = secondListener;
    }

    public void onAdLoaded() {
        if (listener != null) listener.onAdLoaded();
        if (secondListener != null) secondListener.onAdLoaded();
    }

    public void onAdFailed(String msg) {
        if (listener != null) listener.onAdFailed(msg);
        if (secondListener != null) secondListener.onAdFailed(msg);
    }

    public void onAdError(AdError2 error) {
        onAdFailed(error == null ? null : error.getMessage());
    }

    public void onAdAction() {
        if (listener != null) listener.onAdClicked();
        if (secondListener != null) secondListener.onAdClicked();
    }

    public void onCallback() {
        if (listener != null) listener.onAdShowed();
        if (secondListener != null) secondListener.onAdShowed();
    }

    public void onComplete() {
        if (listener != null) listener.onVideoFinish();
        if (secondListener != null) secondListener.onVideoFinish();
    }

    public void onAdClosed() {
        if (listener != null) listener.onAdClosed();
        if (secondListener != null) secondListener.onAdClosed();
    }

    /** Called when the ad is dropped before it was shown; the error may be null. */
    public void onAdReset(AdError2 error) {
        if (error != null) onAdError(error);
    }

    public void load() {
    }
}
