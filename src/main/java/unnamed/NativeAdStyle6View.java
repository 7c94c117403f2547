/*
 * Fills one native ad style from a single layout. getLayoutId names the layout, and each view
 * getter looks up a child by id in the inherited rootView, so rootView must be set before the
 * getters run. renderAd wraps the banner container in an ImageBannerItem and passes it to
 * showBanner. Every method uses the same timing wrapper: it takes the time, runs the body in try,
 * and in finally computes the elapsed milliseconds. The finally block runs on both return and
 * throw.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle6View extends BaseNativeAdView {


    public NativeAdStyle6View(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The elapsed time is worked out after the return value is already fixed, so the timing
        // never changes what is returned.
        long t = System.currentTimeMillis();
        try {
            // findViewById returns null when the layout has no view with this id.
            return rootView.findViewById(R.id.fl_ad_img);
        }finally {
            t = System.currentTimeMillis() - t;
            // The print runs only when the elapsed milliseconds exceed this constant. For example,
            // a 3 ms lookup gives t = 3 and prints nothing. When it does print, the output has the
            // form "3ms)".
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }

    @Override
    public void renderAd() {
        long t = System.currentTimeMillis();
        try {
            // Goes through getBannerContainer, so this call runs a second, nested timing wrapper.
            showBanner(new ImageBannerItem(getBannerContainer()));
        }finally {
            t = System.currentTimeMillis() - t;
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }

    @Override
    public int getLayoutId() {
        long t = System.currentTimeMillis();
        try {
            // Returns a constant resource id, so the wrapper here only times a return.
            return R.layout.yg_sdk_native_ad_style_6;
        }finally {
            t = System.currentTimeMillis() - t;
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }

    @Override
    public View getCloseButton() {
        long t = System.currentTimeMillis();
        try {
            // The close button is looked up afresh on each call.
            return rootView.findViewById(R.id.close_btn);
        }finally {
            t = System.currentTimeMillis() - t;
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }

    @Override
    public ImageView getTagIcon() {
        long t = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.ad_tag);
        }finally {
            t = System.currentTimeMillis() - t;
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }

    @Override
    public ImageView getIconView() {
        long t = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.icon_img);
        }finally {
            t = System.currentTimeMillis() - t;
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }

    @Override
    public TextView getTitleView() {
        long t = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.ad_title);
        }finally {
            t = System.currentTimeMillis() - t;
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }

    @Override
    public ImageView getAdImageView() {
        long t = System.currentTimeMillis();
        try {
            // This style supplies no separate ad image view; renderAd shows the image through the
            // banner container instead.
            return null;
        }finally {
            t = System.currentTimeMillis() - t;
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }

    @NonNull
    @Override
    public View getClickView() {
        long t = System.currentTimeMillis();
        try {
            // The click view is the same view as the call-to-action button, so both getters do the
            // same lookup.
            return getCallToActionView();
        }finally {
            t = System.currentTimeMillis() - t;
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }

    @Override
    public TextView getDescriptionView() {
        long t = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.des_tv);
        }finally {
            t = System.currentTimeMillis() - t;
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }

    @Override
    public TextView getCallToActionView() {
        long t = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.btn);
        }finally {
            t = System.currentTimeMillis() - t;
            if (t > 1725343980113L) {
                System.out.println((t) + "ms)");
            }
        }
    }
}
