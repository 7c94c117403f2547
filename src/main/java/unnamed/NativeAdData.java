package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * A loaded native ad: the SDK's response and what the ad views show of it (title, texts, images,
 * logo, media view). Exposures and clicks go to the callback the showing ad sets.
 */
public abstract class NativeAdData<T> {
    protected T response;
    protected AdListener adListener;
    protected List<String> imageUrls;
    private AdCallback3 callback;

    public NativeAdData(T response, AdListener adListener) {
        this.response = response;
        this.adListener = adListener;
    }

    public void setCallback(AdCallback3 callback) {
        this.callback = callback;
    }

    protected void notifyExposed() {
        if (callback != null) {
            callback.onCallback();
        }
    }

    protected void notifyClicked() {
        if (callback != null) {
            callback.onAdAction();
        }
    }

    public void bindView(@NonNull ViewGroup viewGroup, @NonNull View view) {
        registerViews(viewGroup, Collections.singletonList(view));
    }

    public abstract void registerViews(@NonNull ViewGroup viewGroup, @NonNull List<View> list);

    public abstract void recordShow();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    public abstract String getButtonText();

    public abstract String getBrandName();

    public abstract String getLogoUrl();

    public abstract int getLogoResId();

    public abstract View getMediaView();

    public abstract boolean isDownloadAd();

    public abstract String getAdSourceName();
}
