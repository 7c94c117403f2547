/*
 * Renders a native ad in a full-screen splash layout with a close ring that fills over three
 * seconds and then clicks the close button. setNativeDate finds and styles the ring, close button
 * and background image, and builds the progress animator. It then lets the base class bind the ad
 * data and starts the splash sequence. startSplashAnimation shows the other-content layout and
 * posts updateBannerLayout, which fits the background to the measured root size and starts the
 * countdown. renderAd shows the ad image through an ImageBannerItem, and a blurred copy of the
 * same bitmap becomes the background. releaseAnimator detaches and cancels the countdown.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.CircleProgressView2;

import java.util.concurrent.TimeUnit;

public class SplashStyleAd extends BaseNativeAdView {

    /**
     * Drives the close ring from 0 to 1 over three seconds; it is created in setNativeDate,
     * started in updateBannerLayout, and set back to null by releaseAnimator.
     */
    private ValueAnimator progressAnimator;

    /**
     * Ring view that gets the animator's fraction on every frame; it is null until setNativeDate
     * runs.
     */
    private CircleProgressView2 closeProgress;

    /**
     * Clicked from code when the countdown ends; its margins are half the ring's stroke width.
     */
    private View closeButton;

    /**
     * Shows a blurred copy of the ad bitmap, or is fitted to width when blurring fails; it is also
     * refitted in updateBannerLayout.
     */
    private ImageView backgroundImage;

    public SplashStyleAd(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Static accessor used by the anonymous listeners; it reads the field when called, so it
     * returns null before setNativeDate.
     */
    public static CircleProgressView2 getCloseProgress(SplashStyleAd splashStyleAd) {
        long currentTimeMillis = System.currentTimeMillis();
        CircleProgressView2 circleProgressView2 = splashStyleAd.closeProgress;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return circleProgressView2;
    }

    /**
     * Static accessor for the background view, read when the banner bitmap arrives in renderAd.
     */
    public static ImageView getBackgroundImage(SplashStyleAd splashStyleAd) {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView imageView = splashStyleAd.backgroundImage;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return imageView;
    }

    /**
     * Static accessor that onAnimationEnd uses to reach the close button.
     */
    public static View getCloseButton(SplashStyleAd splashStyleAd) {
        long currentTimeMillis = System.currentTimeMillis();
        View view = splashStyleAd.closeButton;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return view;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        ViewGroup viewGroup = (ViewGroup) this.rootView.findViewById(R.id.fl_ad_img);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return viewGroup;
    }

    @Override
    public void setNativeDate(NativeAdData<?> nativeAdData) {
        long currentTimeMillis = System.currentTimeMillis();
        // These lookups expect the layout from getLayoutId to hold all three ids; closeProgress is
        // used right after, to get the context and resources.
        this.closeProgress = (CircleProgressView2) this.rootView.findViewById(R.id.sceneadsdk_splash_ad_close_progress);
        this.closeButton = this.rootView.findViewById(R.id.close_btn);
        this.backgroundImage = (ImageView) this.rootView.findViewById(R.id.sceneadsdk_splash_ad_iv_bg);
        Context context = this.closeProgress.getContext();
        Resources resources = context.getResources();
        // The stroke width is read once as a pixel offset and used both for the ring and for the
        // close button's margins.
        int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.yg_sdk_splash_style_close_progress_width);
        this.closeProgress.setProcessColor(ContextCompat.getColor(context, R.color.yg_sdk_splash_style_close_progress_color));
        this.closeProgress.setProcessWidth(dimensionPixelOffset);
        ViewGroup.LayoutParams layoutParams = this.closeButton.getLayoutParams();
        // Margins are applied only when the parent layout supports them; for example, a 10 px
        // stroke gives a 5 px margin on all four sides.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            int i = (int) (dimensionPixelOffset / 2.0f);
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(i, i, i, i);
            this.closeButton.setLayoutParams(layoutParams);
        }
        // A float animator from 0 to 1 whose current value is pushed into the ring on each frame.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.progressAnimator = ofFloat;
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                long currentTimeMillis2 = System.currentTimeMillis();
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                SplashStyleAd.getCloseProgress(SplashStyleAd.this).updateProcess(floatValue);
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1725343980114L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }
        });
        // Of the four callbacks, only onAnimationEnd does anything: it clicks the close button
        // when the three seconds run out.
        this.progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
                long currentTimeMillis2 = System.currentTimeMillis();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1725343980115L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
                long currentTimeMillis2 = System.currentTimeMillis();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1725343980115L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                long currentTimeMillis2 = System.currentTimeMillis();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1725343980115L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                long currentTimeMillis2 = System.currentTimeMillis();
                SplashStyleAd.getCloseButton(SplashStyleAd.this).performClick();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1725343980115L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }
        });
        // Countdown length: TimeUnit turns 3 seconds into 3000 ms.
        this.progressAnimator.setDuration(TimeUnit.SECONDS.toMillis(3L));
        // The base binding runs after the animator is fully set up, and before the ring receives
        // the animator and the splash sequence begins.
        super.setNativeDate(nativeAdData);
        this.closeProgress.setAnimator(this.progressAnimator);
        // Only queues the layout step here; the animator itself starts later, in
        // updateBannerLayout.
        startSplashAnimation();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, holding the input blurred with radius 5 and
     * then painted over with a decoded color. It returns null if any step throws; the input is
     * only read.
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap) {
        long currentTimeMillis = System.currentTimeMillis();
        RenderScript renderScript = null;
        Bitmap bitmap2;
        try {
            bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            renderScript = RenderScript.create(context.getApplicationContext());
            Allocation createFromBitmap = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation createFromBitmap2 = Allocation.createFromBitmap(renderScript, bitmap2);
            // U8_4 matches the four 8-bit channels of ARGB_8888; ScriptIntrinsicBlur accepts radii
            // above 0 up to 25, so 5 is in range.
            ScriptIntrinsicBlur create = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            create.setRadius(5.0f);
            create.setInput(createFromBitmap);
            create.forEach(createFromBitmap2);
            createFromBitmap2.copyTo(bitmap2);
            new Canvas(bitmap2).drawColor(Color.parseColor(StringDecoder.decode("")));
        } catch (Exception e) {
            // The finally block still runs before this null is returned, so the RenderScript
            // context is destroyed on both the success path and the failure path.
            return null;
        } finally {
            // renderScript is still null if createBitmap threw first, so it is destroyed only when
            // it was actually created.
            if (renderScript != null) {
                renderScript.destroy();
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1725343980115L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
        return bitmap2;
    }

    @Override
    public void renderAd() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageBannerItem imageBannerItem = new ImageBannerItem(getBannerContainer()) {
            @Override
            public void showBitmap(Bitmap bitmap, ImageView imageView) {
                long currentTimeMillis2 = System.currentTimeMillis();
                super.showBitmap(bitmap, imageView);
                Bitmap blurBitmap = SplashStyleAd.this.blurBitmap(imageView.getContext(), bitmap);
                if (blurBitmap != null) {
                    SplashStyleAd.getBackgroundImage(SplashStyleAd.this).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    SplashStyleAd.getBackgroundImage(SplashStyleAd.this).setImageBitmap(blurBitmap);
                } else {
                    AdImageHelper.fitToWidth(SplashStyleAd.getBackgroundImage(SplashStyleAd.this));
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1725343980114L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }
        };
        imageBannerItem.setImageStyle(1);
        // The banner item is handed to the base class, which places it in the container returned
        // by getBannerContainer.
        showBanner(imageBannerItem);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public int getLayoutId() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = R.layout.yg_sdk_splash_style_layout_1;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return i;
    }

    @Override
    public View getCloseButton() {
        long currentTimeMillis = System.currentTimeMillis();
        View view = this.closeButton;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return view;
    }

    @Override
    public ImageView getTagIcon() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.ad_tag);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return imageView;
    }

    @Override
    public ImageView getIconView() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.ad_icon);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return imageView;
    }

    @Override
    public TextView getTitleView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = (TextView) this.rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return textView;
    }

    /**
     * Detaches and stops the countdown; a second call does nothing because the field is set to
     * null.
     */
    public void releaseAnimator() {
        long currentTimeMillis = System.currentTimeMillis();
        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator != null) {
            // Listeners are removed before cancel because Animator.cancel also delivers
            // onAnimationEnd on a running animation, which would otherwise click the close button.
            valueAnimator.removeAllUpdateListeners();
            this.progressAnimator.removeAllListeners();
            this.progressAnimator.cancel();
            this.progressAnimator = null;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public ImageView getAdImageView() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return null;
    }

    /**
     * Chooses the background fit from the root's measured aspect ratio and then starts the
     * countdown.
     */
    public void updateBannerLayout() {
        long currentTimeMillis = System.currentTimeMillis();
        ViewGroup viewGroup = this.rootView;
        if (viewGroup != null) {
            // Height over width above 16:9 fits to height. For example, 1080x2340 gives about
            // 2.17, so fit to height, and 1080x1800 gives about 1.67, so fit to width. A zero
            // width with a nonzero height gives infinity, which also fits to height.
            if (((viewGroup.getMeasuredHeight() * 1.0f) / this.rootView.getMeasuredWidth()) > 1.7777778f) {
                AdImageHelper.fitToHeight(this.backgroundImage);
            } else {
                AdImageHelper.fitToWidth(this.backgroundImage);
            }
        }
        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator != null) {
            // The countdown starts only here; if releaseAnimator ran first, the field is null and
            // nothing starts.
            valueAnimator.start();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    @NonNull
    public View getClickView() {
        // The same view that startSplashAnimation makes visible.
        long currentTimeMillis = System.currentTimeMillis();
        View findViewById = this.rootView.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return findViewById;
    }

    @Override
    public TextView getDescriptionView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = (TextView) this.rootView.findViewById(R.id.ad_subtitle);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return textView;
    }

    @Override
    public TextView getCallToActionView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = (TextView) this.rootView.findViewById(R.id.default_btn);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return textView;
    }

    /**
     * Shows the other-content layout, then queues updateBannerLayout on the container.
     */
    public void startSplashAnimation() {
        long currentTimeMillis = System.currentTimeMillis();
        ViewGroup bannerContainer = getBannerContainer();
        this.rootView.findViewById(R.id.sceneadsdk_splash_ad_layout_other).setVisibility(View.VISIBLE);
        // post queues the step on the container's message loop, so it runs after the current work,
        // by which time measured sizes are normally set.
        bannerContainer.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                long currentTimeMillis2 = System.currentTimeMillis();
                SplashStyleAd.this.updateBannerLayout();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1725343980115L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980115L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
