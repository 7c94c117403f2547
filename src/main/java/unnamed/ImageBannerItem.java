/*
 * Builds one banner slide from a native ad inside a shared container. If the ad has no media view,
 * it shows an image view filled with the ad's first image URL. Otherwise it places the ad's media
 * view. On the image path, bindMedia starts a load, a successful bitmap is posted to showBitmap,
 * which sizes the container from the bitmap's ratio, and a failure retries once through runLoad
 * and loadCounted. On the media path, one of two global-layout listeners resizes things once the
 * view has been measured. setImageStyle and setVideoMode feed these decisions, and videoMode is
 * read only inside bindMedia, so it must be set before binding.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片轮播的数据项
 */

public class ImageBannerItem extends BaseBannerItem {

    /**
     * Tag passed to the AdLogger calls in this class.
     */
    public static final String TAG = StringDecoder.decode("");

    /**
     * Parent view every slide is added to. showBitmap, fitContainerHeight and fitAspectRatio read
     * its width, and they rewrite its height or a child's size.
     */
    public ViewGroup container;
    /**
     * With DEFAULT_STYLE, showBitmap clamps tall images to a 16:9 height, and fitContainerHeight
     * lets landscape media keep its own ratio.
     */
    @ImageStyle
    private int imageStyle;
    /**
     * Read once in bindMedia to pick the media-view sizing: 0 fits the container height, 1 fits
     * the aspect ratio, and any other value leaves sizes untouched.
     */
    @VideoMode
    private int videoMode;
    /**
     * First image URL of the ad. It is kept in a field so a retry reloads the same address.
     * startLoad skips the request while it is null or empty.
     */
    private String imageUrl;
    /**
     * Makes showBitmap register at most one deferred layout listener per item, even if it is
     * called repeatedly while the container has zero width.
     */
    private boolean layoutListenerAdded;

    public final static int DEFAULT_STYLE = 1;

    /**
     * Counts deferred layout callbacks that have fired; only the one that reads 0 replays
     * showBitmap.
     */
    private final AtomicInteger layoutGuard;

    /**
     * Number of retries requested through loadCounted. It is never reset, so the retry budget
     * belongs to the item, not to each bind.
     */
    private int loadCount;

    private boolean autoCircle;

    /**
     * Consulted by createImageView only when autoCircle is off and cornerRadius is not positive.
     */
    private boolean useCustomCorners;
    /**
     * Uniform corner radius; -1 or any value of zero or below means no uniform rounding.
     */
    private int cornerRadius;
    private int cornerTopLeft;
    private int cornerBottomLeft;
    private int cornerTopRight;
    private int cornerBottomRight;

    /**
     * Gives a plain image view unless rounding is configured later, because it delegates with
     * autoCircle false and radius -1.
     */
    public ImageBannerItem(ViewGroup container) {
        this(container, false);
    }

    /**
     * The first call raises loadCount to 1 and loads again; later calls push it past 1 and return
     * early. bindMedia's first load goes straight through startLoad, so a failing image gets
     * exactly one retry: fail, count 1, reload, fail, count 2, stop.
     */
    private void loadCounted(BannerImageLoadListener listener) {
        long start_sentry_ts = System.currentTimeMillis();
        loadCount++;
        AdLogger.d(TAG, StringDecoder.decode("") + loadCount);
        if (loadCount > 1) {
            AdLogger.i(TAG, StringDecoder.decode(""));
            
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
        }
        AdLogger.d(TAG, StringDecoder.decode(""));
        startLoad(listener);
        
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
    }

    public ImageBannerItem(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public ImageBannerItem(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    /**
     * useCustomCorners stays false here, so only autoCircle or a positive radius produces a
     * RoundImageView.
     */
    public ImageBannerItem(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.layoutListenerAdded = false;
        this.layoutGuard = new AtomicInteger(0);
        this.imageStyle = DEFAULT_STYLE;
        this.videoMode = 0;
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        loadCount = 0;
    }

    /**
     * Forces autoCircle off and cornerRadius to -1 so that createImageView reaches its per-corner
     * branch.
     */
    public ImageBannerItem(ViewGroup container, int cornerTopRight, int cornerTopLeft, int cornerBottomRight, int cornerBottomLeft) {
        this.layoutListenerAdded = false;
        this.layoutGuard = new AtomicInteger(0);
        this.imageStyle = DEFAULT_STYLE;
        this.videoMode = 0;
        this.container = container;
        this.autoCircle = false;
        this.useCustomCorners = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopRight;
        this.cornerBottomLeft = cornerTopLeft;
        this.cornerTopRight = cornerBottomRight;
        this.cornerBottomRight = cornerBottomLeft;
        loadCount = 0;
    }

    /**
     * Requests imageUrl from the Universal Image Loader singleton with the project's default
     * options; the result arrives through the listener. A null or empty URL sends no request, so
     * neither a success nor a retry follows.
     */
    private void startLoad(ImageLoadingListener listener) {
        long start_sentry_ts = System.currentTimeMillis();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImage(imageUrl, ImageOptions.defaultOptions(), listener);
        }
        
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
    }

    /**
     * Only stores the value; it affects showBitmap and fitContainerHeight calls that happen
     * afterwards.
     */
    public void setImageStyle(@ImageStyle int style) {
        long start_sentry_ts = System.currentTimeMillis();
        this.imageStyle = style;
        
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
    }

    /**
     * Registers a global-layout listener that waits until the media has a non-zero size, then
     * resizes the media to the container's width. Landscape media keeps its own ratio. Portrait
     * media takes its height from 16:9 and its width from its own ratio, and its wrapper gets a
     * background color.
     */
    public void fitAspectRatio(final View target) {
        long start_sentry_ts = System.currentTimeMillis();
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
    @Override
    public void onGlobalLayout() {
      long start_sentry_ts = System.currentTimeMillis();
      // For a MediaViewLayout, the inner media view is measured and resized, while the portrait
      // background still goes on the outer target.
      View checkLayoutChild = target;
            if (target instanceof MediaViewLayout) {
                checkLayoutChild = ((MediaViewLayout) target).getMediaViewLayout();
            }
            int mw = checkLayoutChild.getWidth();
            int mh = checkLayoutChild.getHeight();
            // A zero size means the view has not been measured yet, so the listener stays
            // registered for the next pass.
            if (mw != 0 && mh != 0) {
                double childViewRatio = (double) mw / mh;
                double range;
                int mode;
                // landscape media keeps its own ratio, portrait media is fitted into 16:9
                if (mh < mw) {
                    range = childViewRatio;
                    mode = 0;
                } else {
                    range = 16f / 9f;
                    mode = 1;
                }
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Example for a container 1080 wide: landscape 1280x720 gives range 1.778,
                // realHeight 607 and realWidth 1079. Portrait 720x1280 uses 16:9 for realHeight
                // 607 and its own 0.5625 ratio for realWidth 341.
                int realHeight = (int) ((float) containerWidth / range);
                int realWidth = (int) ((float) realHeight * childViewRatio);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + mw + StringDecoder.decode("") + mh);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);
                // The listener removes itself only after it performs a resize. If the computed
                // size already matches the container, it keeps running on every later layout pass.
                if (realHeight != containerHeight || realWidth != containerWidth) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + realHeight);
                    checkLayoutChild.getLayoutParams().height = realHeight;
                    // realWidth is 0 only when realHeight times the ratio truncates to 0; in that
                    // case only the height is written.
                    if (realWidth != 0) {
                        checkLayoutChild.getLayoutParams().width = realWidth;
                    }
                    if (mode != 0) {
                        target.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }
                    container.requestLayout();
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                
      long end_sentry_ts = System.currentTimeMillis();
      if (end_sentry_ts - start_sentry_ts > 1725343980098L) {
        System.out.println(end_sentry_ts - start_sentry_ts + "");
      }
      return;
      
            }
            
      long end_sentry_ts = System.currentTimeMillis();
      if (end_sentry_ts - start_sentry_ts > 1725343980098L) {
        System.out.println(end_sentry_ts - start_sentry_ts + "");
      }
      return;
      
        }
        });
        
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
    }

    /**
     * Resizes the container itself, not the media view, to the container width divided by a chosen
     * ratio. This happens on the first layout pass where the target has a non-zero size.
     */
    public void fitContainerHeight(final View target) {
        long start_sentry_ts = System.currentTimeMillis();
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long start_sentry_ts = System.currentTimeMillis();
                if (target.getWidth() == 0 || target.getHeight() == 0) return;
                // Removed before the container is resized, so the layout that the resize triggers
                // cannot run this listener again.
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int mw = target.getWidth();
                int mh = target.getHeight();
                double childViewRatio = (double) mw / mh;
                // With the default style, landscape media keeps its own ratio and portrait or
                // square media is forced to 16/9, which is wide. With any other style, landscape
                // media is forced to 9/16, which is tall, and portrait media keeps its own ratio.
                boolean isSquareDesign = getImageStyle(ImageBannerItem.this) == DEFAULT_STYLE;
                if (mh < mw) {
                    if (!isSquareDesign) {
                        childViewRatio = 9.0 / 16.0;
                    }
                } else if (isSquareDesign) {
                    childViewRatio = 16f / 9f;
                }
                int realWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Example for a container 1080 wide: default style with 720x1280 gives ratio 16/9
                // and height 607; another style with 1280x720 gives ratio 9/16 and height 1920.
                int realHeight = (int) ((float) realWidth / childViewRatio);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + mw + StringDecoder.decode("") + mh);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + realWidth + StringDecoder.decode("") + containerHeight);
                // Writes and requests a layout only when the height actually changes.
                if (realHeight != containerHeight) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + realHeight);
                    container.getLayoutParams().height = realHeight;
                    container.requestLayout();
                }
                long end_sentry_ts = System.currentTimeMillis();
                if (end_sentry_ts - start_sentry_ts > 1725343980098L) {
                    System.out.println(end_sentry_ts - start_sentry_ts + "");
                }
            }
        });
        
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
    }

    public void setVideoMode(@VideoMode int mode) {
        long start_sentry_ts = System.currentTimeMillis();
        this.videoMode = mode;
        
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
    }

    /**
     * Returns without effect if the container or the ad is null, or if the ad has neither a media
     * view nor any image URL. Otherwise it adds exactly one child to the container.
     */
    @Override
    public void bindMedia(NativeAdData<?> ad) {
        long start_sentry_ts = System.currentTimeMillis();
        if (container == null || ad == null) {
            
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
        }

        View jellyView = ad.getMediaView();
        final ImageView imageView;
        if (jellyView == null) {
            List<String> urls = ad.getImageUrls();
            if (urls == null || urls.size() == 0) {
                
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
            }

            // The view is created and added before the bitmap arrives; the listener captures it so
            // showBitmap fills that same view later.
            imageView = createImageView();

            imageUrl = urls.get(0);
            AdLogger.d(TAG, StringDecoder.decode("") + imageUrl);
            startLoad(new BannerImageLoadListener() {
                private void postBitmap(Bitmap bitmap, ImageView imageView) {
                    
    long start_sentry_ts = System.currentTimeMillis();
    showBitmap(bitmap, imageView);
    
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980098L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    long start_sentry_ts = System.currentTimeMillis();
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    // View.post queues the call on the container's UI thread, so showBitmap
                    // touches views there whichever thread delivered the load result.
                    container.post(() -> postBitmap(loadedImage, imageView));
                    
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980098L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
                }

                @Override
                public void onLoadFailed(String s, View view, FailReason reason) {
                    long start_sentry_ts = System.currentTimeMillis();
                    // Retry path; loadCounted limits it to a single extra load.
                    ImageBannerItem.runLoad(ImageBannerItem.this, this);
                    
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980098L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
                }
            });
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the image
            // fills the container.
            container.addView(imageView, -1, -1);
        } else {

            AdImageHelper.prepare(jellyView);

            container.addView(jellyView, -1, -1);
            // Any mode other than 0 or 1 adds the view without a sizing listener.
            switch (this.videoMode) {
                case 0:
                    fitContainerHeight(jellyView);
                    break;
                case 1:
                    fitAspectRatio(jellyView);
                    break;
                default:
                    break;
            }
        }
        
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
    }

    /**
     * Checks in order: autoCircle wins, then a positive uniform radius, then the per-corner
     * values, else a plain ImageView. The caller adds the result to the container.
     */
    public ImageView createImageView() {
        long start_sentry_ts = System.currentTimeMillis();
        ImageView imageView;
        if (autoCircle) {
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setAutoCircle(true);
        } else if (cornerRadius > 0) {
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setCusCorner(cornerRadius);
        } else if (useCustomCorners) {
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setCusCorner(cornerTopLeft, cornerBottomRight, cornerBottomLeft, cornerTopRight);
        } else {
            imageView = new ImageView(container.getContext());
        }
        // CENTER_CROP is the starting scale; showBitmap switches to FIT_XY when it derives the
        // height from the bitmap's own ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return imageView;
    
    }

    /**
     * Expects a non-null bitmap on the UI thread. It sets the container height from the container
     * width and the bitmap's ratio, then shows the bitmap. If the width is still 0, it defers the
     * sizing until a layout change.
     */
    public void showBitmap(final Bitmap bitmap, final ImageView imageView) {
        long start_sentry_ts = System.currentTimeMillis();
        AdLogger.d(TAG, StringDecoder.decode(""));
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int cw = container.getWidth();
        if (cw != 0) {
            // 1.7777778 is 16/9, so mh is the 16:9 height for the current width; for example, 1080
            // gives 607.
            int mh = (int) (cw / 1.7777778f);
            double childViewRatio = (double) bw / bh;
            int targetHeight;
            // Example with width 1080 and the default style: 800x1000 (ratio 0.8) gets height 607
            // and is cropped. 1200x600 (ratio 2.0) gets height 540 and is stretched with FIT_XY.
            // Other styles always use the bitmap's own ratio.
            if (imageStyle == DEFAULT_STYLE && childViewRatio <= 0.8) {
                AdLogger.d(TAG, StringDecoder.decode("") + mh);
                targetHeight = mh;
            } else {
                targetHeight = (int) (cw / childViewRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdLogger.d(TAG, StringDecoder.decode("") + targetHeight);
            }

            AdLogger.d(TAG, StringDecoder.decode("")
                    + bw + StringDecoder.decode("") + bh
                    + StringDecoder.decode("") + cw + StringDecoder.decode("") + targetHeight);

            // The height is always written to the params. A layout is requested only when it
            // differs from the 16:9 height.
            ViewGroup.LayoutParams lps = container.getLayoutParams();
            lps.height = targetHeight;

            if (mh != targetHeight) {
                AdLogger.d(TAG, StringDecoder.decode("") + mh + StringDecoder.decode("") + targetHeight);
                container.requestLayout();
            }
        } else {
            if (!layoutListenerAdded) {
                AdLogger.d(TAG, StringDecoder.decode(""));
                layoutListenerAdded = true;
                // container has no width yet: retry once after the first layout pass
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        long start_sentry_ts = System.currentTimeMillis();
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom);
                        // Removes itself on the first callback. The guard makes the replay happen
                        // at most once per item, and the replay now sees a laid-out width.
                        imageView.removeOnLayoutChangeListener(this);
                        if (getLayoutGuard(ImageBannerItem.this).getAndIncrement() == 0) {
                            showBitmap(bitmap, imageView);
                        }
                        long end_sentry_ts = System.currentTimeMillis();
                        if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
                            System.out.println(end_sentry_ts - start_sentry_ts + "");
                        }
                    }
                });
            }
        }
        // Set in both branches, so the image appears at once even while sizing is deferred.
        imageView.setImageBitmap(bitmap);
        
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
    }

    /**
     * Static entry point that onLoadFailed uses to reach the private loadCounted.
     */
    public static void runLoad (ImageBannerItem imageBannerItem, BannerImageLoadListener listener) {
        
    long start_sentry_ts = System.currentTimeMillis();
    imageBannerItem.loadCounted(listener);
    
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return;
    
    }

    /**
     * Lets the fitContainerHeight listener read imageStyle at layout time rather than at
     * registration.
     */
    public static int getImageStyle (ImageBannerItem imageBannerItem) {
        long start_sentry_ts = System.currentTimeMillis();
        int __ret_sentry = imageBannerItem.imageStyle;
        
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return __ret_sentry;
    
    }

    /**
     * Gives the deferred layout listener in showBitmap access to the shared guard counter.
     */
    public static AtomicInteger getLayoutGuard (ImageBannerItem imageBannerItem) {
        
    long start_sentry_ts = System.currentTimeMillis();
    AtomicInteger __ret_sentry = imageBannerItem.layoutGuard;
    
    long end_sentry_ts = System.currentTimeMillis();
    if (end_sentry_ts - start_sentry_ts > 1725343980099L) {
      System.out.println(end_sentry_ts - start_sentry_ts + "");
    }
    return __ret_sentry;
    
    }
}
