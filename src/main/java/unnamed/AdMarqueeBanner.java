/*
 * Binds a native ad to a fixed layout by handing its base class the views it needs. Each view is
 * looked up by id in the root view on every call and is not cached. The constructor styles the
 * marquee view once, and every visibility change releases it through AdImageHelper after the base
 * class has handled the change. The click view and the call-to-action view are the same button,
 * and no separate ad image view is offered. Each method times its own body and prints the elapsed
 * milliseconds only when they pass a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.AdMarqueeView;

public class AdMarqueeBanner extends BaseNativeAdView{
    /**
     * Field initializers run after the super constructor returns, so this lookup sees the root
     * view as the base class left it. The result is null when the layout lacks the id.
     */
    private final View marqueeView =                   rootView.findViewById(R.id.adMarqueeView);

    public AdMarqueeBanner(Context context, ViewGroup rootView) {
        super(context, rootView);

        // Styling is skipped when the layout has no marquee view. When the view exists it must be
        // an AdMarqueeView, or the casts throw ClassCastException. Both arrays hold three colors
        // as packed ARGB ints.
        if (marqueeView != null) {
            ((AdMarqueeView)marqueeView).setAdMarqueeViewStyle(3);
            ((AdMarqueeView)marqueeView).setMultiColors(new int[]{-12919553, -569857, -11927743},
                    new int[]{-42663, -786638, -11796484});
        }
    }


    @Override
    public ViewGroup getBannerContainer() {
        final long s_t_m = System.currentTimeMillis();

        // The cast throws ClassCastException if the view with this id is not a ViewGroup, and the
        // result is null if the id is absent.
        final ViewGroup viewById = (ViewGroup) rootView.findViewById(R.id.fl_ad_img);

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
        return viewById;
    }



    @Override
    public void onAdClick() {
        final long s_t_m = System.currentTimeMillis();

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
    }



    @Override
    public int getLayoutId() {
        final long s_t_m = System.currentTimeMillis();

        final int yg_sdk_native_ad_style_28 = R.layout.yg_sdk_native_ad_style_28;

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
        return yg_sdk_native_ad_style_28;
    }

    @Override
    public View getCloseButton() {
        final long s_t_m = System.currentTimeMillis();

        final View view = rootView.findViewById(R.id.close_btn);

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getTagIcon() {
        final long s_t_m = System.currentTimeMillis();

        final ImageView viewById = (ImageView) rootView.findViewById(R.id.iv_tag);

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
        return viewById;
    }


    @Override
    public ImageView getIconView() {
        final long s_t_m = System.currentTimeMillis();

        final ImageView viewById = (ImageView) rootView.findViewById(R.id.tv_ad_icon);

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
        return viewById;
    }

    @Override
    public TextView getTitleView() {
        final long s_t_m = System.currentTimeMillis();

        final TextView viewById = (TextView) rootView.findViewById(R.id.tv_ad_title);

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
        return viewById;
    }

    @Override
    public ImageView getAdImageView() {
        final long s_t_m = System.currentTimeMillis();
        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
        // This layout has no separate ad image view, so callers always get null here and must
        // handle it.
        return null;
    }



    @NonNull
    @Override
    public View getClickView() {
        final long s_t_m = System.currentTimeMillis();

        // Looks up the same tv_ad_btn button as getCallToActionView, so taps and the
        // call-to-action label share one view.
        final View viewById = rootView.findViewById(R.id.tv_ad_btn);

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
        return viewById;
    }



    @Override
    public void onVisibilityChanged(boolean isVisible) {
        final long s_t_m = System.currentTimeMillis();
        // The base class handles the change first. The marquee view is then released on both
        // showing and hiding, because isVisible is not checked.
        super.onVisibilityChanged(isVisible);

        AdImageHelper.release(marqueeView);

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public TextView getDescriptionView() {
        final long s_t_m = System.currentTimeMillis();

        final TextView viewById = (TextView) rootView.findViewById(R.id.tv_ad_desc);

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
        return viewById;
    }

    @Override
    public TextView getCallToActionView() {
        final long s_t_m = System.currentTimeMillis();

        // Same view as getClickView, cast to TextView here.
        final TextView viewById = (TextView) rootView.findViewById(R.id.tv_ad_btn);

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980111L) {
            System.out.println(elapsed + "ms)");
        }
        return viewById;
    }
}
