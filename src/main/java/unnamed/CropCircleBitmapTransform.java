/*
 * Glide bitmap transformation that crops images to a circle through Glide's own circleCrop helper.
 * Its identity methods make every instance interchangeable for caching.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

@Deprecated
public class CropCircleBitmapTransform extends BitmapTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.CropCircleTransformation.1";
    private static final int VERSION = 1;

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The circle is fitted to the requested outWidth by outHeight, and the output bitmap is
        // drawn from the pool.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal, matching the fixed hashCode, so Glide's cache keys
        // treat them as one transformation.
        return o instanceof CropCircleBitmapTransform;
    }

    @Override
    public int hashCode() {
        return 1288474723;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only ID feeds the disk cache key, so editing ID makes earlier cached results
        // unreachable.
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }

    @Override
    public String toString() {
        return "CropCircleTransformation()";
    }
}
