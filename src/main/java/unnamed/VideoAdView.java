package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/** A Baidu native video ad: its media view plays in the activity that shows it. */
public class VideoAdView extends BaiduNativeAd {

    public VideoAdView(Context context, NativeResponse nativeResponse, AdListener adListener) {
        super(context, nativeResponse, adListener);
    }

    public void bindActivity(Activity activity) {
        setContext(activity);
    }
}
