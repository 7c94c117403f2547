package com.talratra.guang.adcore.ad.material.repo.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One ad material shown: which session, source, request and placement it came from, and when it was stored. */
@Entity
public class MaterialInfo {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String sessionId;

    public String sourceId;

    public String requestId;

    public String placementId;

    public long insertTime;

    public long insertDayInYear;

    public String getRequestId() {
        return requestId;
    }
}
