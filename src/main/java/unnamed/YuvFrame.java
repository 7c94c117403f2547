package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;

import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Output frame holding Y, U and V planes in one direct buffer, plus an optional copy of supplemental data.
 */
public class YuvFrame extends DecoderOutputBuffer {
    public static final int TYPE_NONE = 2;
    public static final int TYPE_KEY = 1;
    public static final int TYPE_DELTA = 3;
    public static final int TYPE_UNKNOWN = 0;

    private final DecoderOutputBuffer.Owner<YuvFrame> recycler;

    public int width;

    public int height;

    @Nullable
    public Format dataHolder;

    public int rotation;

    public int flags;

    /** Copy of the supplemental data passed to copyFrom(). */
    @Nullable
    public ByteBuffer sourceBuffer;

    /** Single bytebuffer containing all YUV planes worth of data. */
    @Nullable
    public ByteBuffer combinedBuffer;

    /** Unpacked set of buffers. */
    @Nullable
    public ByteBuffer[] planes;

    public int rowStride;

    /** Per-plane row stride. */
    @Nullable
    public int[] planeStrides;

    public YuvFrame(DecoderOutputBuffer.Owner<YuvFrame> recycler) {
        this.recycler = recycler;
    }

    private static boolean isValidSize(int stride, int rows) {
        return stride >= 0 && rows >= 0 && (rows <= 0 || stride < Integer.MAX_VALUE / rows);
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Lays out the Y, U and V planes in one direct buffer; returns false if the sizes are invalid or overflow.
     */
    public boolean isReady(int width, int height, int yStride, int uvStride, int rowStride) {
        this.width = width;
        this.height = height;
        this.rowStride = rowStride;

        int uvHeight = (int) ((height + 1L) / 2L);

        if (!isValidSize(yStride, height) || !isValidSize(uvStride, uvHeight)) {
            return false;
        }

        int ySize = height * yStride;
        int uvSize = uvHeight * uvStride;

        int totalSize = ySize + uvSize * 2; /* U and V planes */
        if (!isValidSize(uvSize, 2) || totalSize < ySize)
            return false;

        if (combinedBuffer == null || combinedBuffer.capacity() < totalSize) {
            combinedBuffer = ByteBuffer.allocateDirect(totalSize);
        } else {
            ((Buffer) combinedBuffer).position(0);
            ((Buffer) combinedBuffer).limit(totalSize);
        }
        if (planes == null) {
            planes = new ByteBuffer[3]; /* YUV */
        }

        ByteBuffer data = combinedBuffer;
        ByteBuffer[] yuvPlanes = planes;

        yuvPlanes[0] = data.slice();
        ((Buffer) yuvPlanes[0]).limit(ySize);
        ((Buffer) data).position(ySize);

        yuvPlanes[1] = data.slice();
        ((Buffer) yuvPlanes[1]).limit(uvSize);
        ((Buffer) data).position(ySize + uvSize);

        yuvPlanes[2] = data.slice();
        ((Buffer) yuvPlanes[2]).limit(uvSize);

        if (planeStrides == null) {
            planeStrides = new int[3];
        }
        planeStrides[0] = yStride;
        planeStrides[1] = uvStride;
        planeStrides[2] = uvStride;
        return true;
    }

    /**
     * Sets the time and flags and keeps a copy of the supplemental data, if any.
     */
    public void copyFrom(long cellX, int cellY, @Nullable ByteBuffer rawImage) {
        timeUs = cellX;
        flags = cellY;
        if (rawImage != null && rawImage.hasRemaining()) {
            addFlag(C.BUFFER_FLAG_HAS_SUPPLEMENTAL_DATA);

            int capacity = rawImage.limit();
            if (sourceBuffer == null || sourceBuffer.capacity() < capacity) {
                sourceBuffer = ByteBuffer.allocate(capacity);
            } else {
                ((Buffer) sourceBuffer).clear();
            }

            sourceBuffer.put(rawImage);
            ((Buffer) sourceBuffer).flip();
            ((Buffer) rawImage).position(0);
        } else {
            sourceBuffer = null;
        }
    }

    @Override
    public void release() {
        recycler.releaseOutputBuffer(this);
    }
}
