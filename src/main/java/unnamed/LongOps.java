/*
 * Declares a set of long-valued arithmetic operations, plus size, an enabled flag, segment lookup
 * by position and a NONE value of -1.
 */
package unnamed;

public interface LongOps {
    static int NONE = -1;
    long size();
    boolean isEnabled();

    Segment segmentAt(long charRightPos);

    long subtract(long endRow, long row);

    long combine(long sum, long subtract);

    long divide(long startRow, long word);

    long negate(long startRow);

    long multiply(long startRow, long h);

    long shift(long cEnd);

    long mod(long right, long cacheSize);

}
