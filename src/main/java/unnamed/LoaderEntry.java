/*
 * Wraps an AdLoader with the elapsedRealtime moment it was scheduled, decides whether that loader
 * is due to be scheduled again, and orders entries by preference. Creating an entry also passes
 * that moment to the loader's setScheduleTime, and isAvailable later rebuilds an entry from the
 * loader's getScheduleTime value and asks isDue. isDue measures the time since createdAt against a
 * cycle in minutes; for inactive loaders with shouldSkipLoad set, the cycle comes from the cached
 * config. comparePriority, and compareTo through it, rank entries by priority, creation time, load
 * count and load time, with hashCode as the final tiebreak.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * The natural ordering is comparePriority, so sorting entries puts the preferred loader first; it
 * returns 0 for the same loader, and also for distinct loaders when every key, hashCode included,
 * ties.
 */
public class LoaderEntry implements Comparable {
    public final AdLoader loader;
    /**
     * 创建时刻，与 SystemClock.elapsedRealtime 比较得出已等待时长
     */
    private final long createdAt;
    /**
     * Starts false and is only written and read through setReserved and isReserved; nothing in
     * this class consults it.
     */
    private boolean reserved;

    /**
     * 日志标签
     */
    private final String logTag;

    /**
     * Private so that entries come from create or ofNow; passing now to setScheduleTime changes
     * the loader itself, so building an entry always has this side effect.
     */
    private LoaderEntry(AdLoader loader, long now) {
        this.loader = loader;
        this.createdAt = now;
        this.loader.setScheduleTime(now);
        this.reserved = false;
        logTag = StringDecoder.decode("") + loader.getPositionId();
    }

    /**
     * 以 loader 记录的调度时间创建条目并判断是否到期；loader 为空或未记录调度时间时返回 false
     */
    public static boolean isAvailable(AdLoader loader) {
        long start = System.currentTimeMillis();
        // A loader with no schedule time recorded (0) counts as never scheduled and so is never
        // reported as due.
        if (loader == null || loader.getScheduleTime() == 0) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1725343979979L) {
                System.out.println(duration + "");
            }
            return false;
        }
        // The rebuilt entry takes the stored schedule time as its createdAt and passes that same
        // value back to setScheduleTime, so isDue measures from the moment the loader was first
        // scheduled.
        LoaderEntry entry = LoaderEntry.create(loader, loader.getScheduleTime());
        boolean result = entry.isDue();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 已调度的 loader 是否等待过期（与 isAvailable 同一判断：到了重新调度的时间），过期的广告不再展示
     */
    public static boolean isInvalid(AdLoader loader) {
        return isAvailable(loader);
    }

    /**
     * Uses the elapsedRealtime clock, which isDue and getRemainingTime also read, so the intervals
     * they compute start at this moment.
     */
    public static LoaderEntry ofNow(AdLoader loader) {
        long start = System.currentTimeMillis();
        LoaderEntry entry = LoaderEntry.create(loader, SystemClock.elapsedRealtime());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        return entry;
    }

    /**
     * Accepts any timestamp, but isDue and getRemainingTime subtract it from
     * SystemClock.elapsedRealtime, so a value taken from another clock gives wrong intervals.
     */
    public static LoaderEntry create(AdLoader loader, long now) {
        long start = System.currentTimeMillis();
        LoaderEntry entry = new LoaderEntry(loader, now);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        return entry;
    }

    /**
     * 未激活判断，loader.getLoadCount() 是否等于 0
     *
     * @param loader 要判断的 loader
     * @return true 未激活，false 已激活或 loader 为空
     */
    private boolean isInactive(AdLoader loader) {
        long start = System.currentTimeMillis();
        // A null loader counts as active, not inactive, because of the null check.
        boolean inactive = (loader != null && loader.getLoadCount() == 0);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        return inactive;
    }

    @Override
    public int compareTo(Object o) {
        long start = System.currentTimeMillis();
        // The argument is cast, so comparing with anything other than a LoaderEntry throws
        // ClassCastException.
        int result = comparePriority((LoaderEntry) o);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        // Joins ad type, load count, load time, slot id, source type, priority and the position
        // loader's current tag; when there is no position loader, an empty tag is used.
        String result = new StringBuilder().append(StringDecoder.decode(""))
                .append(this.loader.getAdType()).append(StringDecoder.decode(""))
                .append(this.loader.getLoadCount())
                .append(StringDecoder.decode(""))
                .append(this.loader.getLoadTime())
                .append(StringDecoder.decode(""))
                .append(this.loader.getSlotId())
                .append(StringDecoder.decode(""))
                .append(this.loader.getSource().getSourceType())
                .append(StringDecoder.decode(""))
                .append(this.loader.getPriority()).append('}')
                .append(StringDecoder.decode(""))
                .append(this.loader.getPositionLoader() == null ? ""
                        : this.loader.getPositionLoader().getCurrentTag())
                .append(StringDecoder.decode("")).toString();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 判断是否到了重新调度的时间。
     * 未激活且到时的 loader 若允许重载，还需满足自身的间隔时间。
     *
     * @return 如果需要调度则返回true，否则返回false
     */
    public boolean isDue() {
        long start = System.currentTimeMillis();
        boolean dueFlag = false;

        boolean inactive = isInactive(this.loader);
        int cycleMinutes;
        // Only an inactive loader with shouldSkipLoad set uses the config-wide
        // inactiveIntervalMinutes, and even then only when a config is cached; every other case
        // uses the loader's own interval.
        if (inactive && AdConfigManager2.getInstance().shouldSkipLoad()) {
            if (AdConfigCache.getAdConfig() != null) {
                cycleMinutes = AdConfigCache.getAdConfig().inactiveIntervalMinutes;
            } else {
                cycleMinutes = this.loader.getIntervalMinutes();
            }
        } else {
            cycleMinutes = this.loader.getIntervalMinutes();
        }
        // Example: cycleMinutes 30 gives cycleMillis 1,800,000; an entry created 10 minutes ago
        // has an interval of 600,000, so timeReached is false and the method returns false.
        long interval = SystemClock.elapsedRealtime() - this.createdAt;
        long cycleMillis = TimeUnit.MINUTES.toMillis(cycleMinutes);
        boolean timeReached = interval >= cycleMillis;
        AdLogger.debug(this.logTag, StringDecoder.decode("") + this.loader.getPositionId() + StringDecoder.decode("") + this.loader.getSlotId() + StringDecoder.decode("") + Integer.toHexString(this.hashCode()) + StringDecoder.decode("") + inactive + StringDecoder.decode("") + interval / 1000 + StringDecoder.decode("") + cycleMinutes + StringDecoder.decode(""));

        if (timeReached && inactive) {
            AdPositionLoader ap = this.loader.getPositionLoader();
            // No position loader, or any one of these flags, limits the reload check to the active
            // position loader; otherwise the loader's own position loader is used when no active
            // one exists.
            boolean dueToLoadAds = ap == null || ap.isReporterLoad() || ap.isPreload() || ap.hasLoadFlag64() || ap.isDefaultLoad() || ap.isExitAppLoad() || ap.isSecondaryLoad();

            boolean canReload;
            if (dueToLoadAds) {
                AdPositionLoader compare = this.loader.getActivePositionLoader();

                // With no active position loader, canReload is false, and the loader is then
                // treated as due.
                canReload = compare != null && compare.shouldReload(this.loader);
                AdLogger.debug(this.logTag, StringDecoder.decode("") + canReload);
            } else {
                AdPositionLoader compare = this.loader.getActivePositionLoader() != null ? this.loader.getActivePositionLoader() : this.loader.getPositionLoader();

                canReload = compare != null && compare.shouldReload(this.loader);
                AdLogger.debug(this.logTag, StringDecoder.decode("") + canReload);
            }

            if (canReload) {
                // 允许重载时改用 loader 自身的间隔判断
                int randomMinute = this.loader.getIntervalMinutes();
                // Example: an inactive cycle of 5 minutes, an own interval of 20 minutes and 8
                // minutes elapsed give 480,000 < 1,200,000, so the entry is not due yet, although
                // the inactive cycle has passed.
                dueFlag = interval >= TimeUnit.MINUTES.toMillis(randomMinute) && true;

                AdLogger.debug(this.logTag, StringDecoder.decode("") + this.loader.getPositionId() + StringDecoder.decode("") + this.loader.getSlotId() + StringDecoder.decode("") + randomMinute + StringDecoder.decode("") + dueFlag);
            } else {
                AdLogger.debug(this.logTag, StringDecoder.decode("") + this.loader.getPositionId() + StringDecoder.decode("") + this.loader.getSlotId() + StringDecoder.decode("") + cycleMinutes + StringDecoder.decode(""));
                // 不允许重载时仍按已到时处理
                dueFlag = true;
            }
        } else if (timeReached) {
            AdLogger.debug(this.logTag, StringDecoder.decode("") + this.loader.getPositionId() + StringDecoder.decode("") + this.loader.getSlotId() + StringDecoder.decode("") + cycleMinutes + StringDecoder.decode(""));

            // An active loader is due as soon as its cycle has elapsed, with no reload check.
            dueFlag = true;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        return dueFlag;
    }

    /**
     * 返回当前 loader 可调度之前剩余的等待时间， 单位：毫秒
     */
    public long getRemainingTime() {
        long start = System.currentTimeMillis();
        long currentTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentTime - this.createdAt;
        int maxLoadLimit = this.loader.getIntervalMinutes();
        long maxLoadTimeMs = TimeUnit.MINUTES.toMillis(maxLoadLimit);
        // Uses only the loader's own interval, never the inactive interval from the config, so the
        // result can disagree with isDue. Example: a 10 minute interval with 4 minutes elapsed
        // leaves 360,000 ms; past the interval, Math.max clamps the result to 0.
        long remainingTime = Math.max(0, maxLoadTimeMs - elapsedTime);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        return remainingTime;
    }

    public void setReserved(boolean reserved) {
        long start = System.currentTimeMillis();
        this.reserved = reserved;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
    }

    public long getCreatedAt() {
        long start = System.currentTimeMillis();
        long value = this.createdAt;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public boolean isReserved() {
        long start = System.currentTimeMillis();
        boolean value = this.reserved;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * 广告位优先级比较
     *
     * @param that 目标广告位入口
     * @return 当前实例在目标实例之前则返回负值，否则返回正值或零
     */
    public int comparePriority(LoaderEntry that) {
        long start = System.currentTimeMillis();
        // 如果两个AdLoader实例相同，则认为它们是相等的，返回0
        if (this.loader == that.loader) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1725343979979L) {
                System.out.println(duration + "");
            }
            return 0;
        }

        // 两者同属一类时按优先级比较，优先级相同则创建时间早的在前，同时创建则按 hashCode 比较
        if ((this.loader.isBidding() && that.loader.isBidding()) || (this.loader.isFixedPrice() && that.loader.isFixedPrice()) || (this.loader.isFallback() && that.loader.isFallback())) {
            // A higher priority sorts first: priorities 5 and 3 return -1 for the entry with 5.
            if ((this.loader.getPriority() > that.loader.getPriority())) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343979979L) {
                    System.out.println(duration + "");
                }
                return -1;
            } else if ((this.loader.getPriority() < that.loader.getPriority())) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343979979L) {
                    System.out.println(duration + "");
                }
                return 1;
            } else {
                // With equal priority, the entry created earlier goes first; entries created at
                // the same moment fall back to hashCode.
                int result = this.createdAt != that.getCreatedAt() ? (this.createdAt < that.getCreatedAt() ? -1 : 1)
                        : Integer.compare(this.loader.hashCode(), that.loader.hashCode());
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343979979L) {
                    System.out.println(duration + "");
                }
                return result;
            }
        }

        // 任一未激活时按优先级排序，优先级相同则按 hashCode 比较
        if (this.isInactive(this.loader) || this.isInactive(that.loader)) {
            // Loaders of different kinds where either one is inactive skip creation time and go
            // straight from priority to hashCode.
            int result = this.loader.getPriority() != that.loader.getPriority() ? (this.loader.getPriority() > that.loader.getPriority() ? -1 : 1)
                    : Integer.compare(this.loader.hashCode(), that.loader.hashCode());
            long duration = System.currentTimeMillis() - start;
            if (duration > 1725343979979L) {
                System.out.println(duration + "");
            }
            return result;
        }

        // 都已激活时按 getLoadCount() 升序
        if (this.loader.getLoadCount() < that.loader.getLoadCount()) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1725343979979L) {
                System.out.println(duration + "");
            }
            return -1;
        } else if (this.loader.getLoadCount() > that.loader.getLoadCount()) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1725343979979L) {
                System.out.println(duration + "");
            }
            return 1;
        }

        // 其次按 getLoadTime() 升序
        if (this.loader.getLoadTime() < that.loader.getLoadTime()) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1725343979979L) {
                System.out.println(duration + "");
            }
            return -1;
        } else if (this.loader.getLoadTime() > that.loader.getLoadTime()) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1725343979979L) {
                System.out.println(duration + "");
            }
            return 1;
        }

        // 最后按 hashCode 比较
        int hashCompare = Integer.compare(this.loader.hashCode(), that.loader.hashCode());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343979979L) {
            System.out.println(duration + "");
        }
        // Distinct loaders that tie on load count, load time and hashCode compare as 0 here.
        return hashCompare;
    }
}
