/*
 * Holds one frame of raw pixel bytes together with its width, height, row stride, x/y offset and
 * bit depth. The constructor stores the given array as it is, without copying it.
 */
package unnamed;

public final class PixelFrame {
  public final int width;
  public final int height;
  public final int stride;
  public final int xOffset;
  public final int yOffset;
  public final int bitDepth;
  public final byte[] pixelData;

  public PixelFrame(int width, int height, int stride, int xOffset, int yOffset, int bitDepth, byte[] pixelData) {
    this.width = width;
    this.height = height;
    this.stride = stride;
    this.xOffset = xOffset;
    this.yOffset = yOffset;
    this.bitDepth = bitDepth;
    this.pixelData = pixelData;
  }
}
