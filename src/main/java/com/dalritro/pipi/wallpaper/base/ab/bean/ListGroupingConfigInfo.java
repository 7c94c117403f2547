/*
 * Serializable bean for an AB configuration response. It holds a numeric code and status, an id, a
 * product id, a description, a device-letter string, and the raw configuration as a JSON string.
 * getAbValue parses that string with fastjson on every call and reads one string field, so the
 * stored text is the only source and nothing parsed is cached.
 */
package com.dalritro.pipi.wallpaper.base.ab.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import unnamed.StringDecoder;

public class ListGroupingConfigInfo implements Serializable {

    private int code;  //响应码
    private String configData;   //AB配置json数据
    private String desc; //描述
    private String deviceLastLetter;
    private long id;
    private String prdId; //产品id
    private int status;

    /**
     * Returns "" rather than null when parsing yields no object or when the field is absent, so
     * callers need no null check. Malformed JSON is not caught here, so fastjson's parse exception
     * reaches the caller.
     */
    public String getAbValue() {
        JSONObject jsonObject = JSON.parseObject(configData);
        if (jsonObject == null) {
            return "";
        }

        // The key is produced by StringDecoder at run time; getString turns a non-string value
        // into its text form instead of failing.
        String classify1 = jsonObject.getString(StringDecoder.decode(""));
        if (classify1 == null) {
            return "";
        }
        return classify1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getConfigData() {
        return configData;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getDeviceLastLetter() {
        return deviceLastLetter;
    }

    public void setDeviceLastLetter(String deviceLastLetter) {
        this.deviceLastLetter = deviceLastLetter;
    }
}
