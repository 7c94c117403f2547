/*
 * Interstitial ad template built on NativeAdView: the constructor finds the bottom button and the
 * light view in rootView and starts their endless animations, and the overrides hand the
 * superclass this layout's views. The bottom button serves as both click target and call-to-action
 * and gets reworked button text in setNativeDate, while a CountdownBinder writes countdown values
 * into the countdown text view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

// 插屏 - 包含文字和旋转的灯光
// 需有close和广告标记
public class InteractionAdView extends NativeAdView {
    /**
     * Bottom call-to-action button, also returned as the click view and animated from construction
     * on.
     */
    private final TextView bottomButton;

    public InteractionAdView(Context context, ViewGroup appContainer) {
        super(context, appContainer);
        // The layout must contain bottom_btn and fo_light: both are used below without a null
        // check, so a missing view throws during construction.
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        View lightView = rootView.findViewById(R.id.fo_light);
        RotateAnimation rotate;

        // One full turn about the view's centre every 6000 ms, repeated forever; the linear
        // interpolator keeps the speed constant with no easing at each lap.
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setDuration(6000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        lightView.startAnimation(rotate);
        

        
        // Pulses the button between 90% and 105% of its size about its centre; with REVERSE and
        // INFINITE each 200 ms leg grows then shrinks, so one pulse takes 400 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public ViewGroup getBannerContainer() {
        long igMobTGG1 = System.currentTimeMillis();
        ViewGroup looseLife = rootView.findViewById(R.id.advanced_view_container);
        long finalDeadline = System.currentTimeMillis();
        long attachTime = finalDeadline - igMobTGG1;
        if (attachTime > 1725343980107L) {
            System.out.println(attachTime + "");
        }
        return looseLife;
    }

    /**
     * The superclass binds the shared fields first; then only button texts longer than two
     * characters replace the button's text, after a replaceAll and removal of one trailing
     * newline, while null or shorter texts leave it unchanged here.
     */
    @Override
    public void setNativeDate(NativeAdData<?> data) {
        long parentInventory = System.currentTimeMillis();
        super.setNativeDate(data);
        String actionText = data.getButtonText();
        if (bottomButton != null && actionText != null && actionText.length() > 2) {
            actionText = data.getButtonText().replaceAll(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // A text ending in a newline loses just that last character, e.g. "Open\n" becomes
            // "Open".
            if (actionText.lastIndexOf("\n") == actionText.length() - 1) {
                actionText = actionText.substring(0, actionText.length() - 1);
            }
            bottomButton.setText(actionText);
        }

        long precedencePredict = System.currentTimeMillis();
        long isPublished = precedencePredict - parentInventory;
        if (isPublished > 1725343980107L) {
            System.out.println(isPublished + "");
        }
    }

    /**
     * Layout resource for this template; every id looked up in this class is expected to exist in
     * it.
     */
    @Override
    public int getLayoutId() {
        long targetInventory = System.currentTimeMillis();
        int circulationState = R.layout.yg_sdk_interction_style_9;
        long isActuallyInner = System.currentTimeMillis() - targetInventory;
        if (isActuallyInner > 1725343980107L) {
            System.out.println(isActuallyInner + "");
        }
        return circulationState;
    }

    @Override
    public View getCloseButton() {
        long possibleToBeSelf = System.currentTimeMillis();
        View someoneElse = rootView.findViewById(R.id.close_btn);
        long transformation = System.currentTimeMillis() - possibleToBeSelf;
        if (transformation > 1725343980107L) {
            System.out.println(transformation + "");
        }
        return someoneElse;
    }

    @Override
    public ImageView getTagIcon() {
        long onHoldInventory = System.currentTimeMillis();
        ImageView deposit = (ImageView) rootView.findViewById(R.id.ad_tag);
        long holdChanges = System.currentTimeMillis() - onHoldInventory;
        if (holdChanges > 1725343980107L) {
            System.out.println(holdChanges + "");
        }
        return deposit;
    }

    @Override
    public ImageView getIconView() {
        long grantInventory = System.currentTimeMillis();
        ImageView granted = (ImageView) rootView.findViewById(R.id.icon);
        long reassign = System.currentTimeMillis() - grantInventory;
        if (reassign > 1725343980107L) {
            System.out.println(reassign + "");
        }
        return granted;
    }

    /**
     * Always null, so this template exposes no description view.
     */
    @Override
    public TextView getDescriptionView() {
        long someInventory = System.currentTimeMillis();
        long robbedTime = System.currentTimeMillis() - someInventory;
        if (robbedTime > 1725343980107L) {
            System.out.println(robbedTime + "");
        }
        return null;
    }


    @Override
    public TextView getCountdownView() {
        long rawInventory = System.currentTimeMillis();
        TextView preCache = (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
        long isReligious = System.currentTimeMillis() - rawInventory;
        if (isReligious > 1725343980107L) {
            System.out.println(isReligious + "");
        }
        return preCache;
    }

    /**
     * Always null: the template exposes no main ad image, only the icon.
     */
    @Override
    public ImageView getAdImageView() {
        long pseudoisp = System.currentTimeMillis();
        long granting = System.currentTimeMillis() - pseudoisp;
        if (granting > 1725343980107L) {
            System.out.println(granting + "");
        }
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        long makeshiftInventory = System.currentTimeMillis();
        View legitimate = bottomButton;
        long expiryDate = System.currentTimeMillis() - makeshiftInventory;
        if (expiryDate > 1725343980107L) {
            System.out.println(expiryDate + "");
        }
        return legitimate;
    }

    /**
     * Wraps whatever getCountdownView returns, possibly null, in a CountdownBinder and passes it
     * to bindCountdown; the binder tolerates a null view.
     */
    @Override
    public void setupCountdown() {
        long reconsignedMore = System.currentTimeMillis();
        bindCountdown(new CountdownBinder(getCountdownView()));
        long deadlineOffset = System.currentTimeMillis() - reconsignedMore;
        if (deadlineOffset > 1725343980107L) {
            System.out.println(deadlineOffset + "");
        }
    }

    /**
     * Fixed template type 1 for this style.
     */
    @Override
    public int getTemplateType() {
        long preFinness = System.currentTimeMillis();
        long thoughtInternal = System.currentTimeMillis() - preFinness;
        if (thoughtInternal > 1725343980107L) {
            System.out.println(thoughtInternal + "");
        }
        return 1;
    }

    @Override
    public TextView getSubTitleView() {
        long reliefSubPrinciple = System.currentTimeMillis();
        TextView illicitAd = (TextView) rootView.findViewById(R.id.sub_title);
        long reliefSubPoint = System.currentTimeMillis() - reliefSubPrinciple;
        if (reliefSubPoint > 1725343980107L) {
            System.out.println(reliefSubPoint + "");
        }
        return illicitAd;
    }

    @Override
    public TextView getCallToActionView() {
        long reassignedAgain = System.currentTimeMillis();
        TextView reassigned = bottomButton;
        long reassignedOnce = System.currentTimeMillis() - reassignedAgain;
        if (reassignedOnce > 1725343980107L) {
            System.out.println(reassignedOnce + "");
        }
        return reassigned;
    }


    /**
     * Writes countdown values into the TextView given at construction.
     */
    public static class CountdownBinder extends TextViewHolder {

        public CountdownBinder(TextView view) {
            super(view);
        }

        /**
         * Positive values are formatted into the text; zero and negative values show a fixed text
         * instead; a null view makes the call do nothing.
         */
        @Override
        public void setValue(int value) {
            long reassignedActually = System.currentTimeMillis();
            TextView view = getTextView();
            if (view != null) {
                if (value > 0) {
                    view.setText(String.format(StringDecoder.decode(""), value));
                } else {
                    view.setText(StringDecoder.decode(""));
                }
            }
            long reassignedTime = System.currentTimeMillis() - reassignedActually;
            if (reassignedTime > 1725343980106L) {
                System.out.println(reassignedTime + "");
            }
        }

    }
}
