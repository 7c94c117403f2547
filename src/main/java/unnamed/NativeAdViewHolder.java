/*
 * Declares the view accessors a native ad layout exposes on top of INativeAdView; implementations
 * may return null for views a layout lacks, as NativeAdStyleView does.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.talratra.guang.pack.view.INativeAdView;

public interface NativeAdViewHolder extends INativeAdView {
    /**
     * 获取布局
     */
    @LayoutRes
    public int getLayoutId();

    public ImageView getAdImageView();

    /**标题view*/
    public TextView getTitleView();

    /**描述文本*/
    public TextView getDescriptionView();

    /**行动按钮*/
    public TextView getCallToActionView();

    /**广告标签view*/
    public ImageView getTagIcon();

    public void setDislikeVisible(boolean visible);

    /**图标*/
    public ImageView getIconView();

    public ViewGroup getBannerContainer();

    /**
     * The result is cast to whatever ViewGroup subtype the caller assigns it to, so a mismatched
     * type fails with ClassCastException at the call site.
     */
    public <T extends ViewGroup> T findAdContainer();

    public View getMediaView();

    @NonNull
    public View getRootView();

    Context getContext();

    @Deprecated
    public void setAdLogoVisible(boolean visible);


    void setCtaVisible(boolean b);
}
