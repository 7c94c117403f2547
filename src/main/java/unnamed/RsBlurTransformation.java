/*
 * Glide bitmap transformation that blurs an image after shrinking it by a sampling factor, using
 * RenderScript where available and a software blur otherwise. equals, hashCode and the disk cache
 * key all derive from radius and sampling, so cached results are reused only for identical
 * settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class RsBlurTransformation extends BitmapTransformation {
	private static final String ID = "jp.wasabeef.glide.transformations.SupportRSBlurTransformation.1";
	private static final int VERSION = 1;

	private static int DEFAULT_RADIUS = 25;
	private static int DEFAULT_SAMPLING = 1;

	private int radius;
	private int sampling;

	public RsBlurTransformation() {
		this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
	}

	public RsBlurTransformation(int radius) {
		this(radius, DEFAULT_SAMPLING);
	}

	public RsBlurTransformation(int radius, int sampling) {
		super();
		this.radius = radius;
		this.sampling = sampling;
	}

	@Override
	public Bitmap transform(@NonNull Context context,
							   @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		int width = toTransform.getWidth();
		int height = toTransform.getHeight();
		// Integer division: a 1000x600 source with sampling 4 gives a 250x150 bitmap, while
		// sampling 0 throws ArithmeticException.
		int scaledWidth = width / sampling;
		int scaledHeight = height / sampling;

		Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		// Scaling the canvas by 1/sampling draws the whole source into the smaller bitmap, and the
		// filter flag smooths the downscale.
		canvas.scale(1 / (float) sampling, 1 / (float) sampling);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(toTransform, 0, 0, paint);

		// The RenderScript blur runs on API 18 and up; a runtime failure there falls back to
		// FastBlur, as on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				bitmap = RSBlur.blur(context, bitmap, radius);
			} catch (RSRuntimeException e) {
				bitmap = FastBlur.blur(bitmap, radius, true);
			}
		} else {
			bitmap = FastBlur.blur(bitmap, radius, true);
		}

		return bitmap;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof RsBlurTransformation) {
			RsBlurTransformation other = (RsBlurTransformation) o;
			return other.radius == radius && other.sampling == sampling;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Equal radius and sampling give equal hashes; for example, radius 25 and sampling 1 give
		// 1842095596 + 25000 + 10.
		return 1842095596 + radius * 1000 + sampling * 10;
	}

	@Override
	public String toString() {
		return "SupportRSBlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// ID followed by the decimal radius and sampling; for example, radius 25 and sampling 1
		// append "251".
		messageDigest.update((ID + radius + sampling).getBytes(Key.CHARSET));
	}

}
