package com.talratra.guang.statistics.cache.repository;

/** One cached stats event (a row of the stats database, see StatDaoImpl). */
public class Stat {
    public int id;
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;

    @Override
    public String toString() {
        return eventName + content;
    }
}
