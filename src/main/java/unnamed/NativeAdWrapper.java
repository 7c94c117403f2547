package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded Kuaishou native ad ({@link KuaishouNativeAdLoader}): what the ad views show of it. The SDK
 * counts the exposure and the click on the views registered with it.
 */
public class NativeAdWrapper extends NativeAdData<KsNativeAd> {

    public NativeAdWrapper(KsNativeAd nativeAd, AdListener adListener) {
        super(nativeAd, adListener);
    }

    @Override
    public void registerViews(@NonNull ViewGroup viewGroup, @NonNull List<View> list) {
        response.registerViewForInteraction(viewGroup, list, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                notifyExposed();
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
                return false;
            }
        });
    }

    /** The SDK reports the exposure itself once a registered view shows ({@link #registerViews}). */
    @Override
    public void recordShow() {
    }

    @Override
    public String getTitle() {
        return isDownloadAd() ? response.getAppName() : response.getProductName();
    }

    @Override
    public String getDesc() {
        return response.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        return response.getAppIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            if (response.getImageList() != null) {
                for (KsImage image : response.getImageList()) {
                    if (image != null) {
                        imageUrls.add(image.getImageUrl());
                    }
                }
            }
        }
        return imageUrls;
    }

    @Override
    public String getButtonText() {
        return response.getActionDescription();
    }

    @Override
    public String getBrandName() {
        return response.getAdSource();
    }

    @Override
    public String getLogoUrl() {
        return response.getAdSourceLogoUrl(0);
    }

    /** No logo of its own: the SDK's logo URL ({@link #getLogoUrl}) is shown. */
    @Override
    public int getLogoResId() {
        return 0;
    }

    @Override
    public View getMediaView() {
        return response.getVideoView(SdkCore.getApplication(), true);
    }

    @Override
    public boolean isDownloadAd() {
        return response.getInteractionType() == 1;
    }

    @Override
    public String getAdSourceName() {
        return StringDecoder.decode("");
    }
}
