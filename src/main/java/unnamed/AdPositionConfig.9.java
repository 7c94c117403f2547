package unnamed;

import android.os.SystemClock;

import java.util.List;

/**
 * Every accessor here wraps its single read or write in the same timing trace, and none adds
 * checks. Several accessor names differ from the field they touch.
 */
public  class AdPositionConfig  extends BaseRecord {


    public static final int PRIORITY_SECOND = 2;
    public static final int MODE_ONE_C = 1;
    public static final int STATE_FAILED = 4;
    public static final int MODE_THREE_C = 3;
    public static final int MODE_TWO_C = 2;



    private String displayName;

    private String cacheTag;

    private String encryptionSalt;

    private String cacheWeight;

    private String algText;

    private String algSource;

    private String cacheTagText;

    private String cacheSourceText;

    private String adPosName;

    private String alias;

    private String cacheTimeText;

    private String caption;

    private int batchSize3;

    private int cacheLevel;


    private int cacheWeight2;

    private int index;

    private String subtitle;


    private String cacheName;

    private String banner2;

    private int flags;


    private boolean bootstrapped;

    /**
     * acceptsTerms and primaryFlag are boxed, so null stays distinct from false, and
     * setSecondaryFlag may store null.
     */
    private Boolean acceptsTerms;

    private Boolean primaryFlag;

    private boolean autoPlay;

    private int batchSize4;


    private int bufferSize;


    private int upperBound = Integer.MAX_VALUE;


    /**
     * getProgress returns this value, so -1 means nothing was set.
     */
    private double maxDistance = -1;


    private long baseTimeMillis;

    private long createdTime;



    private long bootElapsedAnchor;

    private long deadlineMillis;

    private List<String> tagList;

    /**
     * This is read once per instance at construction, so later changes to the default do not reach
     * existing records.
     */
    private boolean active = RuntimeFlags.isActiveByDefault();

    public List<String> getItemList() {

        // timing trace; the threshold is far beyond any real duration
        long timeStamp = System.currentTimeMillis();
        // This hands back the stored list itself, so changes a caller makes to it show up in this
        // record.
        List<String> ret = this.tagList;

        // currentTimeMillis is wall time, so a clock change can make costTime negative. Either way
        // it stays far below the threshold, and the print never runs.
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }

        return ret;
    }


    public long getBaseTimeMillis() {

        long timeStamp = System.currentTimeMillis();
        long ret = this.baseTimeMillis;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public void setPageUrl(String url) {

        long timeStamp = System.currentTimeMillis();
        // The value is stored in displayName.
        this.displayName = url;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }

    public boolean isReady() {

        long timeStamp = System.currentTimeMillis();
        boolean ret = bootstrapped;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public String getSummary2() {
        long timeStamp = System.currentTimeMillis();
        String ret = this.algText;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public long getUptimeRemainingMillis() {

        long timeStamp = System.currentTimeMillis();
        // A createdTime of zero or below counts as unset, and 0 is returned before the anchor is
        // read.
        if (createdTime <= 0L) {

            long costTime = System.currentTimeMillis() - timeStamp;
            if(costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        // No clock is read here; this is only the gap between two stored values, floored at zero.
        // For example, anchor 5000 and createdTime 3000 give 2000, while createdTime 6000 gives 0.
        long ret = Math.max(0L, bootElapsedAnchor - createdTime);

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public void setAlias2(String alias) {
        long timeStamp = System.currentTimeMillis();
        this.alias = alias;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979998L) {
            System.out.println(costTime + "ms)");
        }
    }

    public String getDescription() {
        long timeStamp = System.currentTimeMillis();
        String ret = this.subtitle;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public int getBatchSize3() {
        long timeStamp = System.currentTimeMillis();
        int ret = this.batchSize3;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public double getProgress() {
        long timeStamp = System.currentTimeMillis();
        double ret = this.maxDistance;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public String getHeading2() {
        long timeStamp = System.currentTimeMillis();
        String ret = this.cacheName;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public void setName(String pushId) {
        long timeStamp = System.currentTimeMillis();
        this.caption = pushId;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }


    public String getName() {
        long timeStamp = System.currentTimeMillis();
        // This reads the same field that setName writes.
        String ret = this.caption;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }



    public void setSlot(int slot) {
        long timeStamp = System.currentTimeMillis();
        // The value is stored in bufferSize.
        this.bufferSize = slot;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }




    public long getElapsedMillis() {
        long timeStamp = System.currentTimeMillis();
        // An anchor of zero or below counts as unset, and the result is 0 rather than the full
        // uptime.
        if (bootElapsedAnchor <= 0L) {
            long costTime = System.currentTimeMillis() - timeStamp;
            if(costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        // SystemClock.uptimeMillis() counts from boot and stops during deep sleep, so
        // bootElapsedAnchor must come from that same clock, not from wall time. For example,
        // uptime 12000 with anchor 10000 gives 2000; an anchor ahead of uptime gives 0.
        long ret = Math.max(0L, SystemClock.uptimeMillis() - bootElapsedAnchor);

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public void setPriority2(int p) {
        long timeStamp = System.currentTimeMillis();
        this.batchSize4 = p;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    public long getDeadlineRemainingMillis() {
        long timeStamp = System.currentTimeMillis();
        // A base of zero or below counts as unset and yields 0, whatever deadlineMillis holds.
        if (baseTimeMillis <= 0L) {

            long costTime = System.currentTimeMillis() - timeStamp;
            if(costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        // This is a stored difference, not a countdown against the current time. For example,
        // deadline 9000 and base 4000 give 5000, and a deadline before the base gives 0.
        long ret = Math.max(0L, deadlineMillis - baseTimeMillis);

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public void setTitle2(String title) {
        long timeStamp = System.currentTimeMillis();
        this.cacheTag = title;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979998L) {
            System.out.println(costTime + "ms)");
        }
    }


    public boolean isActive() {
        long timeStamp = System.currentTimeMillis();
        boolean ret = active;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public void setSequence(int sequence) {
        long timeStamp = System.currentTimeMillis();
        // The value is stored in cacheLevel.
        this.cacheLevel = sequence;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }

    public String getNote() {
        long timeStamp = System.currentTimeMillis();
        String ret = this.encryptionSalt;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public String getStatus() {
        long timeStamp = System.currentTimeMillis();
        // This returns the value stored by setAlias2.
        String ret=this.alias;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979998L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }

    public void setSecondaryFlag(Boolean active) {
        long timeStamp = System.currentTimeMillis();
        this.acceptsTerms = active;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }

    public void setIndex2(int priority) {
        long timeStamp = System.currentTimeMillis();
        // The value is stored in index.
        this.index = priority;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }

    public void setBanner(String s) {
        long timeStamp = System.currentTimeMillis();
        this.banner2 = s;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }

    public void setDescription2(String s) {
        long timeStamp = System.currentTimeMillis();
        this.algSource = s;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }

    public void setSubtitle(String name) {
        long timeStamp = System.currentTimeMillis();
        // The value is stored in adPosName.
        this.adPosName = name;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


}
