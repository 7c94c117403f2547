/*
 * Glide bitmap transformation that runs GPUImage's toon filter with a threshold and a number of
 * quantization levels, which default to 0.2 and 10. The two values configure the filter once in
 * the constructor. They also define equality, the hash and the disk cache key, so equal settings
 * share cached results.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

public class ToonFilterTransformation extends BaseTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation.1";

    private static final int VERSION = 1;
    private float threshold;
    private float quantizationLevels;

    public ToonFilterTransformation() {
        this(0.2f, 10f);
    }

    public ToonFilterTransformation(final float threshold,
                                    final float quantizationLevels) {
        super(new GPUImageToonFilter());
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;

        GPUImageToonFilter filter = (GPUImageToonFilter) getGPUImageFilter();
        filter.setThreshold(threshold);
        filter.setQuantizationLevels(quantizationLevels);
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof ToonFilterTransformation) {
            ToonFilterTransformation other = (ToonFilterTransformation) o;
            return other.threshold == threshold
                    && other.quantizationLevels == quantizationLevels;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: a threshold of 0.2 adds 200 and 10 levels add 100, giving 1209810627. Values
        // closer than these steps can share a hash, and equals still tells them apart.
        return 1209810327 + (int) (threshold * 1000) + (int) (quantizationLevels * 10);
    }

    @Override
    public String toString() {
        return "ToonFilterTransformation(threshold=" + threshold + ",quantizationLevels="
                + quantizationLevels + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        // With the defaults, the key string is the ID followed by 0.2 and 10.0, so it ends in
        // Transformation.10.210.0.
        messageDigest.update((ID + threshold + quantizationLevels).getBytes(Key.CHARSET));
    }
}
