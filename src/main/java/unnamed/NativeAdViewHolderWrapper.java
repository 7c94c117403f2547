/*
 * Delegates every NativeAdViewHolder method unchanged to the holder given to the constructor. The
 * wrapper therefore answers with the same layout id, views and context, and passes on every
 * visibility change.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A {@link NativeAdViewHolder} that hands every view of the holder it wraps ({@link RewardVideoAdapter#wrapAdResult}). */
public class NativeAdViewHolderWrapper implements NativeAdViewHolder {
    private final NativeAdViewHolder holder;

    public NativeAdViewHolderWrapper(NativeAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getLayoutId() {
        return holder.getLayoutId();
    }

    @Override
    public ImageView getAdImageView() {
        return holder.getAdImageView();
    }

    @Override
    public TextView getTitleView() {
        return holder.getTitleView();
    }

    @Override
    public TextView getDescriptionView() {
        return holder.getDescriptionView();
    }

    @Override
    public TextView getCallToActionView() {
        return holder.getCallToActionView();
    }

    @Override
    public ImageView getTagIcon() {
        return holder.getTagIcon();
    }

    @Override
    public void setDislikeVisible(boolean visible) {
        // Visibility changes act on the wrapped holder's views; the wrapper keeps no state of its
        // own.
        holder.setDislikeVisible(visible);
    }

    @Override
    public ImageView getIconView() {
        return holder.getIconView();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return holder.getBannerContainer();
    }

    @Override
    public <T extends ViewGroup> T findAdContainer() {
        // The type argument is inferred at the call site and passed straight through, so a
        // mismatched type fails with ClassCastException only where the caller uses the result.
        return holder.findAdContainer();
    }

    @Override
    public View getMediaView() {
        return holder.getMediaView();
    }

    /**
     * Non-null as the interface declares; the wrapper adds no check of its own and returns
     * whatever the wrapped holder gives.
     */
    @NonNull
    @Override
    public View getRootView() {
        return holder.getRootView();
    }

    @Override
    public Context getContext() {
        return holder.getContext();
    }

    /**
     * Marked deprecated like the interface method it overrides, yet still forwarded to the wrapped
     * holder.
     */
    @Override
    @Deprecated
    public void setAdLogoVisible(boolean visible) {
        holder.setAdLogoVisible(visible);
    }

    @Override
    public void setCtaVisible(boolean b) {
        holder.setCtaVisible(b);
    }
}
