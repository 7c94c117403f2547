package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;

/** A Baidu native image ad (no media view: it shows its image urls). */
public class ImageAdView extends BaiduNativeAd {

    public ImageAdView(NativeResponse nativeResponse, AdListener adListener) {
        super(null, nativeResponse, adListener);
    }
}
