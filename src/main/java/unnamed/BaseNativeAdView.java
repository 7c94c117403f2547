/*
 * The constructor inflates a style's layout and adds it to the container. setNativeDate then fills
 * the texts and images, renders the banner, binds the root and click views to the ad, and wires
 * the click and close handling. Styles choose their views by overriding the getters, which return
 * null here, so any part a style lacks is skipped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A native ad's view of one style: inflates the style's layout into the ad container, and
 * {@link #setNativeDate} fills it with the ad (title, description, button text, icon, tag,
 * banner) and registers its click view with the ad. Styles say which of their views shows what.
 */
public abstract class BaseNativeAdView implements NativeAdViewHolder {

    protected final Context context;

    protected final ViewGroup container;

    protected final ViewGroup rootView;

    protected NativeAdData<?> nativeAdData;

    public BaseNativeAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // Inflating with the container but not attaching gives the root its layout params and
        // still works when the container is null; it is added by hand below.
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        if (container != null) {
            container.addView(rootView);
        }
    }

    /**
     * The ad must not be null, as it is read at once; calling again rebinds the views and replaces
     * the touch and close listeners.
     */
    public void setNativeDate(NativeAdData<?> nativeAdData) {
        this.nativeAdData = nativeAdData;
        setText(getTitleView(), nativeAdData.getTitle());
        setText(getDescriptionView(), nativeAdData.getDesc());
        setText(getCallToActionView(), nativeAdData.getButtonText());
        showImage(getIconView(), nativeAdData.getIconUrl());
        List<String> imageUrls = nativeAdData.getImageUrls();
        // Only the first picture url is shown; a null or empty list passes null, which showImage
        // skips.
        showImage(getAdImageView(), imageUrls == null || imageUrls.isEmpty() ? null : imageUrls.get(0));
        ImageView tagIcon = getTagIcon();
        // A logo resource id of 0 means the ad has none, so the tag icon keeps what it had.
        if (tagIcon != null && nativeAdData.getLogoResId() != 0) {
            tagIcon.setImageResource(nativeAdData.getLogoResId());
        }
        View logoView = getLogoView();
        // A logo url is loaded only when the style's logo view is an ImageView; other logo views
        // are left as they are.
        if (logoView instanceof ImageView) {
            showImage((ImageView) logoView, nativeAdData.getLogoUrl());
        }
        // Runs before bindView, so the banner's media is already in the root view when the ad
        // registers it.
        renderAd();
        View clickView = getClickView();
        nativeAdData.bindView(rootView, clickView);
        // Returning false leaves the touch unconsumed, so the view's own click handling, including
        // any that bindView set, still runs; onAdClick hears only the finger lifting.
        clickView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onAdClick();
            }
            return false;
        });
        View closeButton = getCloseButton();
        if (closeButton != null) {
            // Closing hides the view, takes it out of the container, then tells the ad's listener,
            // if it has one, that the ad closed.
            closeButton.setOnClickListener(v -> {
                onVisibilityChanged(false);
                if (container != null) {
                    container.removeView(rootView);
                }
                if (nativeAdData.adListener != null) {
                    nativeAdData.adListener.onAdClosed();
                }
            });
        }
    }

    /**
     * Null views or texts are skipped, so a view keeps its layout text when the ad gives none.
     */
    private static void setText(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    private static void showImage(ImageView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, view, ImageOptions.defaultOptions());
        }
    }

    /** Shows the ad's pictures in the banner container; styles give their own banner item. */
    public void renderAd() {
        ViewGroup bannerContainer = getBannerContainer();
        if (bannerContainer != null) {
            // Skipped when the style has no banner container.
            showBanner(new ImageBannerItem(bannerContainer));
        }
    }

    public void showBanner(BaseBannerItem item) {
        // Does nothing until setNativeDate has stored an ad.
        if (nativeAdData != null) {
            item.bindMedia(nativeAdData);
        }
    }

    /** The ad's view was shown or taken away; styles stop what they animate. */
    public void onVisibilityChanged(boolean isVisible) {
        rootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /** The ad's click view was clicked. */
    public void onAdClick() {
    }

    /** The view a click on opens the ad; the whole ad unless the style says otherwise. */
    @NonNull
    public View getClickView() {
        return rootView;
    }

    public View getCloseButton() {
        return null;
    }

    public View getLogoView() {
        return null;
    }

    @Override
    public ImageView getAdImageView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public ImageView getTagIcon() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public void setDislikeVisible(boolean visible) {
        View closeButton = getCloseButton();
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewGroup> T findAdContainer() {
        // An unchecked cast: the caller's type must match the container's class or the caller's
        // assignment throws; null when the view was made without a container.
        return (T) container;
    }

    @Override
    public View getMediaView() {
        // Null before setNativeDate, else whatever media view the ad gives.
        return nativeAdData == null ? null : nativeAdData.getMediaView();
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    @Deprecated
    public void setAdLogoVisible(boolean visible) {
        View logoView = getLogoView();
        if (logoView != null) {
            logoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCtaVisible(boolean b) {
        TextView ctaView = getCallToActionView();
        if (ctaView != null) {
            ctaView.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }
}
