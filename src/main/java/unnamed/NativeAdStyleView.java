/*
 * Supplies the views of one native ad layout to BaseNativeAdView. It names the layout resource and
 * finds the banner container, tag icon and title in rootView by id. It returns null for the media,
 * icon, ad image, description and call-to-action views. renderAd wraps the banner container in an
 * ImageBannerItem with a corner radius and hands it to showBanner. Every override measures its own
 * elapsed time around its work and prints it only past a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyleView extends BaseNativeAdView {

   /**
    * Both arguments go straight to the base class; the rootView used by the lookups below is a
    * base-class field, and each lookup throws NullPointerException while it is still null.
    */
   public NativeAdStyleView(Context context, ViewGroup viewContainer){
        super(context, viewContainer);
    }


    @Override
    public ViewGroup getBannerContainer(){
        // each method times itself; the threshold is never reached in practice
        long start = System.currentTimeMillis();
        ViewGroup container = (ViewGroup) this.rootView.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
        return container;
    }

    @Override
    public void renderAd(){
        long start = System.currentTimeMillis();
        // getBannerContainer is called here, so the container must already be findable in
        // rootView; the corner radius is read in pixels from a dimension resource.
        ImageBannerItem bannerItem = new ImageBannerItem(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        showBanner(bannerItem);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_19;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getMediaView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
        // Null means this layout has no such view, so callers of this getter, and of getIconView,
        // getAdImageView, getDescriptionView and getCallToActionView, must handle null.
        return null;
    }

    @Override
    public ImageView getTagIcon() {
        long start = System.currentTimeMillis();
        // The cast assumes R.id.iv_tag is an ImageView in rootView; another view type throws
        // ClassCastException, and an id not found yields null.
        ImageView tagIcon = (ImageView) this.rootView.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
        return tagIcon;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
        return titleView;
    }


    @Override
    public ImageView getAdImageView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        long start = System.currentTimeMillis();
        // Returns the base-class field directly, so the NonNull promise holds only once the base
        // class has set it.
        ViewGroup root = this.rootView;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
        return root;
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
        return  null;
    }

    @Override
    public TextView getCallToActionView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980110L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

}
