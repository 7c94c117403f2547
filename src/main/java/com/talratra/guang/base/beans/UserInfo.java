package com.talratra.guang.base.beans;

import lombok.Data;

/**
 * The ad framework's user record as its server sends it (parsed with fastjson) and as it is cached:
 * the user and device ids, the bound accounts, the server's times and where the user is.
 */
@Data
public class UserInfo {
    private String userId;
    private String deviceId;
    private String aliUserId;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    /** When the user was created on the server, in milliseconds; 0 when unknown. */
    private long ctime;
    /** The server's time of the answer (or the time it was read from the cache), in milliseconds. */
    private long currentTimeStamp;
    private String currentCity;
    private String currentIp;
    private int mustangUserNum;
}
