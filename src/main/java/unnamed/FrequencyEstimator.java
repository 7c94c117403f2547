/*
 * Estimates a steady sample rate from a stream of timestamps by keeping a current window and a
 * candidate window of intervals. Each sample goes into the current window. While that window is
 * unstable, samples also feed the candidate, which restarts from the last pair whenever its newest
 * interval deviates. A candidate that becomes stable is swapped in as the current window. The
 * getters report sum, average interval and frequency only while the current window is stable, and
 * return sentinels otherwise.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.C;

import java.util.Arrays;

public final class FrequencyEstimator {
    private long lastTime;
    /**
     * Clears both windows and the previous timestamp, so the next sample cannot start a candidate;
     * that needs a second sample.
     */
    public void reset() {

        this.unstableCount = 0;
        this.currentWindow.reset();

        this.previousWindow.reset();

        collecting = false;
        this.lastTime = C.TIME_UNSET;
    }



    /**
     * Number of consecutive addSample calls that left the current window unstable; set back to
     * zero as soon as it is stable.
     */
    private int unstableCount;

    /**
     * Matches the 15-slot flag ring and the count > 15 threshold in SampleWindow, which use the
     * literal 15 rather than this constant.
     */
    public static final int WINDOW_SIZE = 0xF;

    private boolean wasStable;

   public long getSum(){
         if (!isStable()){
             return C.TIME_UNSET;
         }
       return this.currentWindow.getSum();
   }

    /**
     * One millisecond for nanosecond timestamps; SampleWindow compares against the literal
     * 1000000, not this field.
     */
    @VisibleForTesting
    public static final long TOLERANCE = 1_000_000L;
    private boolean collecting;
    private SampleWindow currentWindow;
    private SampleWindow previousWindow;

    public void addSample(long timeNs) {
        currentWindow.addSample(timeNs);
        // In this class wasStable is only ever set to false, so this branch runs whenever the
        // current window is stable and no candidate is fed.
        if (this.currentWindow.isStable() && !this.wasStable){
            collecting = false;
        }else if (this.lastTime != C.TIME_UNSET) {
            // Restarts the candidate when collection begins or when its newest interval, added on
            // the prior call, deviated. Seeding it with lastTime makes its first interval the one
            // just added to the current window.
            if (!collecting || this.previousWindow.isLastUnstable()) {
                this.previousWindow.reset();
                this.previousWindow.addSample(this.lastTime);
            }
            collecting = true;
            this.previousWindow.addSample(timeNs);
        }
        // 候选窗口稳定后与当前窗口互换。
        if (collecting && this.previousWindow.isStable()){
            // The old current window becomes spare storage; because collecting is now false, it is
            // reset before it is reused.
            SampleWindow heapSampleWindow = this.currentWindow;
            this.currentWindow = this.previousWindow;
            this.previousWindow = heapSampleWindow;
            collecting = false;
            this.wasStable = false;
        }
        this.lastTime = timeNs;
        // With perfectly regular samples, a fresh estimator reports 15 after the 15th sample and 0
        // after the 16th, the first point where a window can be stable.
        this.unstableCount = !this.currentWindow.isStable() ? this.unstableCount + 1 : 0x0;
    }

    public long getAverageInterval() {
        if (!this.isStable()) {
            return C.TIME_UNSET;
        }
        return this.currentWindow.getAverage();
    }

    public int getUnstableCount() {
        return this.unstableCount;
    }

    public float getFrequency() {
        if (!this.isStable()) {
            return -1.0F;
        }
        // For nanosecond timestamps this is in hertz; an average interval of 16,666,667 ns gives
        // about 60.0.
        return (float) (1E9 / this.currentWindow.getAverage());
    }

    public FrequencyEstimator() {
        this.currentWindow = new SampleWindow();
        this.previousWindow = new SampleWindow();
        this.lastTime = C.TIME_UNSET;
    }

    public boolean isStable() {
        return this.currentWindow.isStable();
    }

    /**
     * Compares each interval after the first with that first interval, not with the previous one.
     * Matching intervals add to sum and sampleCount. A deviating interval sets a flag in a 15-slot
     * ring indexed by sample count, and that flag clears only when a later matching sample lands
     * on the same slot.
     */
    public static final class SampleWindow {
        private long first;
        private long sampleCount;
        private long lastTime;
        private long count;
        private long sum;
        private final boolean[] flags = new boolean[15];
        /**
         * Number of flags currently set; isStable needs it to be zero.
         */
        private int unstableCount = 0x0;

        private static int indexOf(long index) {
            return (int)(index % 15L);
        }

        public long getSum() {
            return this.sum;
        }

        private long lastDelta;

        /**
         * first, lastTime and lastDelta are left as they are because the next two samples
         * overwrite them.
         */
        public void reset() {
            this.count = 0L;
            this.sampleCount = 0L;
            this.sum = 0L;
            this.unstableCount = 0;
            Arrays.fill(this.flags, false);
        }

        /**
         * True when the most recent sample deviated from the first interval; the first two samples
         * after a reset never set a flag.
         */
        public boolean isLastUnstable() {
            if (this.count == 0L) {
                return false;
            }
            return this.flags[SampleWindow.indexOf(this.count - 1L)];
        }

        public void addSample(long timeNs) {
            if (this.count == 0L) {
                this.first = timeNs;
            } else if (this.count == 1L) {
                this.lastDelta = timeNs - this.first;
                this.sum = this.lastDelta;
                this.sampleCount = 1L;
            } else {
                // Example: with a first interval of 16,666,667, a delta of 18,000,000 is off by
                // 1,333,333, which is above the tolerance, so the slot is flagged and sum is
                // unchanged.
                long delta = timeNs - this.lastTime;
                int index = SampleWindow.indexOf(this.count);
                // 与首个间隔相差不超过容差的样本视为稳定。
                if (Math.abs(delta - this.lastDelta) <= 1000000L) {
                    ++this.sampleCount;
                    this.sum += delta;
                    if (this.flags[index]) {
                        this.flags[index] = false;
                        this.unstableCount--;
                    }
                } else if (!this.flags[index]) {
                    this.flags[index] = true;
                    this.unstableCount++;
                }
            }
            ++this.count;
            this.lastTime = timeNs;
        }

        /**
         * Needs at least 16 samples, that is 15 intervals, and no flagged slot.
         */
        public boolean isStable() {
            return this.count > 15L && this.unstableCount == 0x0;
        }

        public long getAverage() {
            // Uses integer division over matching intervals only; returns zero before the second
            // sample.
            return this.sampleCount == 0L ? 0L : this.sum / this.sampleCount;
        }
    }
}
