/*
 * Measures time since construction or the last reset.
 */
package unnamed;

public class ElapsedTimer
{
    private long startTimestamp;

    public ElapsedTimer()
    {
        reset();
    }

    public float elapsedSeconds()
    {
        // Truncated to whole ms first, so 2,345,678,901 ns gives 2.345.
        return ((System.nanoTime() - startTimestamp) / 1000000L) * 1.0f / 1000;
    }

    // 重置定时器，重置时间为当前时间
    public void reset()
    {
        startTimestamp = System.nanoTime();
    }
}
