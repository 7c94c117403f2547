/*
 * Binds the views of one native-ad layout: getLayoutId names the layout, and the view getters look
 * up children in rootView by id. renderAd wraps the news_single_img container in an
 * ImageBannerItem with a corner radius from resources and hands it to showBanner. The logo, tag
 * icon and ad image getters return null, and the click target is the call-to-action view itself.
 * Each method is wrapped in a timing block that prints elapsed milliseconds only above a fixed
 * threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NewsSingleImgBannerRender extends BaseNativeAdView {
    public NewsSingleImgBannerRender(Context context, ViewGroup view) {
        super(context, view);
    }


    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        try {
            // findViewById returns null when rootView has no view with this id.
            return rootView.findViewById(R.id.news_single_img);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980109L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    @Override
    public void renderAd() {
        long start = System.currentTimeMillis();
        try {
            // The dimension is converted to a whole number of pixels for the current screen
            // density.
            int cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
            // getBannerContainer runs a fresh lookup here, so the item uses whatever view
            // currently carries that id.
            showBanner(new ImageBannerItem(getBannerContainer(), cornerRadius));
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980109L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        try {
            return R.layout.yg_sdk_native_ad_style_15;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980109L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    @Override
    public View getLogoView() {
        long start = System.currentTimeMillis();
        try {
            // Null tells callers this layout has no logo view; the tag icon and ad image getters
            // below do the same.
            return null;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980109L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    @Override
    public ImageView getTagIcon() {
        long start = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980109L) {
                System.out.println(cost + "ms)");
            }
        }
    }


    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.news_title);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980109L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    @Override
    public ImageView getAdImageView() {
        long start = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980109L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    @NonNull
    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        try {
            // Clicks are bound to the same TextView returned by getCallToActionView, so the
            // @NonNull contract depends on tv_btn being in the layout.
            return getCallToActionView();
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980109L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.news_info);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980109L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    @Override
    public TextView getCallToActionView() {
        long start = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.tv_btn);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980109L) {
                System.out.println(cost + "ms)");
            }
        }
    }
}
