/*
 * Binds the views of a video-draw native-ad layout and styles its call-to-action button with a
 * rounded two-stop gradient and an optional text colour. renderAd wraps ad_view_container in an
 * ImageBannerItem set to the style from getImageStyle and passes it to showBanner.
 * setGradientColors and setAdTextColor only change fields; the button picks them up the next time
 * getCallToActionView runs. The logo and ad image getters return null, and clicks go to a separate
 * click_view rather than the button. Each method is timed and prints elapsed milliseconds only
 * above a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.talratra.guang.R;
import com.talratra.guang.pack.view.banner_render.ImageStyle;

public class VideoDrawBannerRender extends BaseNativeAdView {

    /**
     * These are the default gradient stops, replaced through setGradientColors; the array holds at
     * least two entries after any setter call.
     */
    private int[] gradientColors = new int[]{0xfff5454d, 0xffc835f4};
    /**
     * Parsed once when the instance is created; getCallToActionView treats a value of 0 as unset.
     */
    private int textColor = Color.parseColor(StringDecoder.decode(""));;

    public VideoDrawBannerRender(Context context, ViewGroup view) {
        super(context, view);
    }


    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.ad_view_container);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public void renderAd() {
        long start = System.currentTimeMillis();
        try {
            // The container is looked up again here, and the image style is set before the item
            // reaches showBanner.
            ImageBannerItem item = new ImageBannerItem(getBannerContainer());
            item.setImageStyle(getImageStyle());
            showBanner(item);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        try {
            return R.layout.yg_sdk_video_draw_style_layout;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public View getLogoView() {
        long start = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public ImageView getTagIcon() {
        long start = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.ad_tag);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.ad_icon);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.ad_title);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    public void setGradientColors(int[] colors) {
        long start = System.currentTimeMillis();
        try {
            // Two or more colours are kept as the same array, not a copy. One colour is doubled
            // into a flat two-stop gradient, because GradientDrawable needs at least two colours.
            // Null or empty input keeps the current colours.
            if (colors != null && colors.length > 1) {
                this.gradientColors = colors;
            } else if (colors != null && colors.length == 1) {
                this.gradientColors = new int[]{colors[0], colors[0]};
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    @ImageStyle
    public int getImageStyle() {
        long start = System.currentTimeMillis();
        try {
            // Always returns the fixed style value 2, which renderAd applies to the banner item.
            return 2;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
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
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    @NonNull
    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        try {
            // Looked up fresh on each call; @NonNull holds only if the layout contains click_view.
            return rootView.findViewById(R.id.click_view);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    public void setAdTextColor(int color) {
        long start = System.currentTimeMillis();
        try {
            // Takes effect on the next getCallToActionView call; passing 0 leaves the button's own
            // text colour in place.
            this.textColor = color;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.ad_des);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public TextView getCallToActionView() {
        long start = System.currentTimeMillis();
        try {
            TextView button = rootView.findViewById(R.id.ad_btn);
            // A new GradientDrawable is built on each call, running from bottom-left to top-right
            // through the stored colours.
            if (gradientColors != null && gradientColors.length > 1) {
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
                // The 22dp corner radius is converted to pixels for the current screen density.
                gradientDrawable.setCornerRadius(SizeUtils.dp2px(22.0F));
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                button.setBackground(gradientDrawable);
            }
            // 0 is the unset marker, so fully transparent black cannot be applied as a text
            // colour. E.g. after setAdTextColor(0xff000000) the text turns black, but
            // setAdTextColor(0) changes nothing.
            if (textColor != 0) {
                button.setTextColor(textColor);
            }
            // The same button view is returned after styling, so repeated calls restyle it again
            // with the current fields.
            return button;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980115L) {
                System.out.println(cost + "");
            }
        }
    }

}
