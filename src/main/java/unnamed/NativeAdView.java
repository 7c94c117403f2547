package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A native ad view shown as an interstitial: besides the ad it counts down the seconds before
 * the close button shows, and puts the ad's description in its subtitle.
 */
public abstract class NativeAdView extends BaseNativeAdView {

    private static final int COUNTDOWN_SECONDS = 3;

    private Runnable countdown;

    public NativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void setNativeDate(NativeAdData<?> nativeAdData) {
        super.setNativeDate(nativeAdData);
        TextView subTitleView = getSubTitleView();
        if (subTitleView != null && nativeAdData.getDesc() != null) {
            subTitleView.setText(nativeAdData.getDesc());
        }
        setupCountdown();
    }

    public TextView getCountdownView() {
        return null;
    }

    public TextView getSubTitleView() {
        return null;
    }

    /** The template the style was made for. */
    public int getTemplateType() {
        return 0;
    }

    /** Starts the countdown the style shows; by default none. */
    public void setupCountdown() {
    }

    /** Counts down from {@link #COUNTDOWN_SECONDS} into the holder, once a second; at zero the close button shows. */
    public void bindCountdown(TextViewHolder holder) {
        if (countdown != null) {
            rootView.removeCallbacks(countdown);
        }
        setDislikeVisible(false);
        countdown = new Runnable() {
            private int left = COUNTDOWN_SECONDS;

            @Override
            public void run() {
                holder.setValue(left);
                if (left > 0) {
                    left--;
                    rootView.postDelayed(this, 1000L);
                } else {
                    setDislikeVisible(true);
                }
            }
        };
        countdown.run();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (!isVisible && countdown != null) {
            rootView.removeCallbacks(countdown);
        } else if (isVisible && countdown != null) {
            rootView.removeCallbacks(countdown);
            rootView.postDelayed(countdown, 1000L);
        }
    }
}
