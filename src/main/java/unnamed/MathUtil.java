package unnamed;

/** Hash-table arithmetic used by {@link CompactHashTables}. */
public final class MathUtil {
  private static final long C1 = 0xcc9e2d51;
  private static final long C2 = 0x1b873593;
  private static final int MAX_TABLE_SIZE = 1 << 30;

  private MathUtil() {}

  /** Spreads the hash code of {@code key} over the bits of an int (null counts as 0). */
  public static int smearHash(Object key) {
    int hashCode = key == null ? 0 : key.hashCode();
    return (int) (C2 * Integer.rotateLeft((int) (hashCode * C1), 15));
  }

  /** The power-of-two table size that holds {@code expectedSize} entries at {@code loadFactor}. */
  public static int scaleUp(int expectedSize, double loadFactor) {
    expectedSize = Math.max(expectedSize, 2);
    int tableSize = Integer.highestOneBit(expectedSize);
    if (expectedSize > (int) (loadFactor * tableSize)) {
      tableSize <<= 1;
      return tableSize > 0 ? tableSize : MAX_TABLE_SIZE;
    }
    return tableSize;
  }
}
