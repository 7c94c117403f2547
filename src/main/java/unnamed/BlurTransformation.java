/*
 * Blurs images as a Glide bitmap transformation. The source is first drawn shrunk by the sampling
 * factor into a pooled or new bitmap, then blurred with RenderScript where available, falling back
 * to a software blur. Radius and sampling are the only settings, so equals, hashCode and
 * updateDiskCacheKey all depend on them, letting Glide reuse cached results for equal settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class BlurTransformation extends BitmapTransformation {

    /**
     * ID feeds hashCode, while ID_BYTES starts the disk cache key.
     */
    private static final String ID = StringDecoder.decode("");

    private static String CHARSET_NAME = StringDecoder.decode("");
    /**
     * Charset.forName throws during class initialization if the decoded name is illegal or
     * unsupported.
     */
    private static Charset CHARSET = Charset.forName(CHARSET_NAME);
    private static final byte[] ID_BYTES = StringDecoder.decode("").getBytes(CHARSET);

    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private Context context;

    private BitmapPool pool;

    private int radius;
    private int sampling;

    /**
     * Constructors that take no pool fetch one through ImageLoader.get(context); missing radius or
     * sampling use 25 and 1.
     */
    public BlurTransformation(Context context) {
        this(context, ImageLoader.get(context).getBitmapPool(), DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, BitmapPool pool) {
        this(context, pool, DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, BitmapPool pool, int radius) {
        this(context, pool, radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius) {
        this(context, ImageLoader.get(context).getBitmapPool(), radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, ImageLoader.get(context).getBitmapPool(), radius, sampling);
    }

    public BlurTransformation(Context context, BitmapPool pool, int radius, int sampling) {
        // Keeping only the application context stops a long-lived transformation from holding on
        // to an Activity.
        this.context = context.getApplicationContext();
        this.pool = pool;
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public boolean equals(Object o) {
        // Matches hashCode: both use only radius and sampling.
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // For radius 25 and sampling 1 this gives ID.hashCode() + 25000 + 10.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division truncates, so a 1001x600 source with sampling 4 gives 250x150. A
        // sampling of 0 throws ArithmeticException.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = this.pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        // Covers a pool that hands back no bitmap.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling by 1/sampling lets the full-size source drawn at the origin fill the smaller
        // bitmap.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        // Filtering smooths the downscaled pixels before blurring.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // The RenderScript path runs only on API 18 and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                bitmap = RSBlur.blur(context, bitmap, radius);
            } catch (RSRuntimeException ignored) {
                // RenderScript failed, fall back to the software blur
                bitmap = FastBlur.blur(bitmap, radius, true);
            }
        } else {
            bitmap = FastBlur.blur(bitmap, radius, true);
        }
        // The result stays at the reduced size and is not scaled back up.
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends radius then sampling as two big-endian ints, so radius 25 and sampling 1 add 00
        // 00 00 19 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(sampling).array());
    }
}
