/*
 * Each transform runs the given bitmap through the one filter held since construction and returns
 * the filtered result; subclasses supply the filter, and getGPUImageFilter hands it back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/** A Glide transformation that draws the bitmap through a GPUImage (1.x) filter. */
public abstract class BaseTransformation extends BitmapTransformation {
    private final GPUImageFilter filter;

    public BaseTransformation(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A fresh GPUImage is made on each call, so calls share only the filter; the result keeps
        // the input bitmap's size rather than outWidth and outHeight.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(toTransform);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    public GPUImageFilter getGPUImageFilter() {
        return filter;
    }
}
