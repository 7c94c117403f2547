package unnamed;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.talratra.guang.pack.view.AdMarqueeView;

/** Helpers for the views of native ads: fitting a picture to its view, moving a media view, stopping an animated view. */
public final class AdImageHelper {

    private AdImageHelper() {
    }

    /** Scales the picture to the view's width, centred vertically. */
    public static void fitToWidth(ImageView imageView) {
        fit(imageView, true);
    }

    /** Scales the picture to the view's height, centred horizontally. */
    public static void fitToHeight(ImageView imageView) {
        fit(imageView, false);
    }

    private static void fit(ImageView imageView, boolean toWidth) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        int vw = imageView.getWidth();
        int vh = imageView.getHeight();
        if (drawable == null || vw == 0 || vh == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        float scale = toWidth ? (float) vw / dw : (float) vh / dh;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }

    /** Takes a view out of the parent it is in, so it can be added elsewhere. */
    public static void prepare(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Stops what the view animates. */
    public static void release(View view) {
        if (view instanceof AdMarqueeView) {
            ((AdMarqueeView) view).stop();
        } else if (view != null) {
            view.clearAnimation();
        }
    }
}
