package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Listens to a banner picture's load; a failed load goes to {@link #onLoadFailed}. */
public abstract class BannerImageLoadListener extends SimpleImageLoadingListener {

    public abstract void onLoadFailed(String imageUri, View view, FailReason failReason);

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        onLoadFailed(imageUri, view, failReason);
    }
}
