/*
 * Makes int arrays poolable: it creates them, reports their length, a log tag, and 4 bytes per
 * element, the size of a Java int.
 */
package unnamed;

public final class IntegerArrayPool implements ArrayPoolAdapter<int[]> {
  private static final String TAG = "IntegerArrayPool";

  @Override
  public int getArrayLength(int[] array) {
    return array.length;
  }

  @Override
  public String getTag() {
    return TAG;
  }

  @Override
  public int getElementSizeInBytes() {
    return 4;
  }

  @Override
  public int[] newArray(int length) {
    return new int[length];
  }
}
