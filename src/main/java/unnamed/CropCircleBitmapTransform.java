package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

@Deprecated
public class CropCircleBitmapTransform extends BaseBitmapTransform {
    private static final String ID = "jp.wasabeef.glide.transformations.CropCircleTransformation.1";
    private static final int VERSION = 1;

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull TransformPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapCropper.cropCircle(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCircleBitmapTransform;
    }

    @Override
    public int hashCode() {
        return 1288474723;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CacheKey.CHARSET));
    }

    @Override
    public String toString() {
        return "CropCircleTransformation()";
    }
}
