/*
 * Collects analytics and advertising events and routes them to one of several sinks through a
 * lazily created singleton. Most report methods build a JSONObject under keys from
 * StringUtils2.decode and hand it to sendOrQueue. That method checks DeviceInfo2.isEnabled(): when
 * true the event is buffered in pendingEvents, otherwise it goes to the EventQueue.
 * flushPending(false) later replays the buffer through sendOrQueue and clears AnalyticsManager's
 * disabled flag, while ad calls go to the ReporterFactory reporter and reportLaunch, trackUrl and
 * the Uploader calls bypass the buffer. Most methods time themselves and print the elapsed
 * milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.talratra.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 上报器
public class StatsReporter2 {
    /**
     * Single shared instance, assigned only inside getInstance under the class lock; other code
     * reaches it only through getInstance.
     */
    private static StatsReporter2 instance;
    /**
     * Application context taken in the constructor, so the singleton keeps no reference to
     * whatever component the first caller passed; it is handed on to ReporterFactory, Uploader and
     * DeviceReportBuilder.
     */
    private Context context;
    /**
     * Sink used by sendOrQueue whenever DeviceInfo2 reports not enabled, and by trackUrl for URLs
     * regardless of that state.
     */
    private EventQueue eventQueue;

    /**
     * Buffer of events held back while DeviceInfo2 reports enabled; it stays null until the first
     * addPendingEvent, so readers must check for null, and it is emptied only by
     * flushPending(false).
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Parses jsonString, makes sure a nested object exists under a fixed key, writes campaignId
     * and taskId into it and returns the re-serialised text. Because optJSONObject yields null
     * both for a missing key and for a value that is not an object, such a value is replaced by a
     * fresh object; e.g. input "{}" comes back as an object holding one nested object that
     * received both puts. Any exception, such as malformed input, returns jsonString unchanged, so
     * the caller cannot tell from the result whether the fields were added.
     */
    public static String addFieldsToJson(String jsonString, String campaignId, String taskId) {
        long startTime = System.currentTimeMillis();
        try {
            // 将原始JSON字符串解析为JSONObject对象
            JSONObject jsonObject = new JSONObject(jsonString);

            // 获取嵌套的JSON对象
            JSONObject nestedObject = jsonObject.optJSONObject(StringUtils2.decode(""));

            // 如果嵌套对象不存在，则创建一个新的并放入
            if (nestedObject == null) {
                // The fresh object is attached by reference, so the puts that follow still appear
                // when jsonObject is serialised.
                nestedObject = new JSONObject();
                jsonObject.put(StringUtils2.decode(""), nestedObject);
            }

            // 将两个字段添加到嵌套对象中
            nestedObject.put(StringUtils2.decode(""), campaignId);
            nestedObject.put(StringUtils2.decode(""), taskId);

            // 将更新后的JSONObject对象转换回JSON字符串
            String decode = jsonObject.toString();

            long endTime = System.currentTimeMillis();
            long duration6 = endTime - startTime;
            // Elapsed wall-clock milliseconds are printed to standard output only when they exceed
            // this fixed threshold; the same check closes most methods here.
            if (duration6 > 1725343981171l) {
                System.out.println(duration6 + "");
            }
            return decode;
        } catch (Exception e) {
            // 处理JSON解析异常
            e.printStackTrace();
            long endTime = System.currentTimeMillis();
            long duration5 = endTime - startTime;
            if (duration5 > 1725343981171l) {
                System.out.println(duration5 + "");
            }
            // 如果发生异常，则返回原始的JSON字符串
            return jsonString;
        }
    }

    /**
     * Decides whether timestamp falls on today by comparing the DAY_OF_YEAR field of two
     * default-zone calendars, one set to timestamp and one to now; trackUrl uses it to reject
     * timestamps from other days.
     */
    private boolean isSameDay(long timestamp) {
        long startTime = System.currentTimeMillis();
        // 获取时间戳对应的日历实例
        Calendar timestampCalendar = Calendar.getInstance();
        timestampCalendar.setTimeInMillis(timestamp);

        // 获取当前时间的日历实例
        Calendar currentCalendar = Calendar.getInstance();

        // 比较两个日历实例在一年中的天数是否相同
        boolean decode = timestampCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR);
        long endTime = System.currentTimeMillis();
        long duration4 = endTime - startTime;
        if (duration4 > 1725343981171l) {
            System.out.println(duration4 + "");
        }
        return decode;
    }

    // 单例模式 - 双重检查锁定
    public static StatsReporter2 getInstance(Context context) {
        // Builds the singleton lazily with a null check both outside and inside the class lock, so
        // concurrent first calls construct at most one instance and later calls skip the lock. The
        // context of the first successful call is the one kept, and contexts passed afterwards are
        // ignored. A constructor failure is rethrown after the timing check, leaving instance null
        // so the next call tries again.
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (StatsReporter2.class) {
                try {
                    if (instance == null) {
                        instance = new StatsReporter2(context);
                    }
                } catch (Throwable e) {
                    long failDuration = System.currentTimeMillis() - startTime;
                    if (failDuration > 1725343981171l) {
                        System.out.println(failDuration + "");
                    }
                    throw e;
                }
            }
        }
        StatsReporter2 decode = instance;
        long endTime = System.currentTimeMillis();
        long duration3 = endTime - startTime;
        if (duration3 > 1725343981171l) {
            System.out.println(duration3 + "");
        }
        return decode;
    }

    /**
     * Identifier set by setPendingId and attached only to the next reportWithPendingId event,
     * which then clears it; volatile so a value written on one thread is visible on another.
     */
    private static volatile String pendingId;

    /**
     * Stores id for the next reportWithPendingId call, replacing any value not yet consumed; null
     * or empty means no identifier is attached.
     */
    public static void setPendingId(String id) {
        long startTime = System.currentTimeMillis();
        pendingId = id;
        long endTime = System.currentTimeMillis();
        long duration2 = endTime - startTime;
        if (duration2 > 1725343981171l) {
            System.out.println(duration2 + "");
        }
    }

    /**
     * Maps an ad source string to a UROIAdEnum.ADN value by testing three fixed strings in turn;
     * the first match wins, and anything else, including null, yields ADN.other.
     */
    private UROIAdEnum.ADN toAdNetwork(String source) {
        long startTime = System.currentTimeMillis();
        if (StringUtils2.decode("").equals(source)) {
            UROIAdEnum.ADN decode = UROIAdEnum.ADN.bytedance_pangle;
            long endTime = System.currentTimeMillis();
            long duration1 = endTime - startTime;
            if (duration1 > 1725343981171l) {
                System.out.println(duration1 + "");
            }
            return decode;
        } else if (StringUtils2.decode("").equals(source)) {
            UROIAdEnum.ADN decode2 = UROIAdEnum.ADN.gdt;
            long endTime1 = System.currentTimeMillis();
            long duration = endTime1 - startTime;
            if (duration > 1725343981171l) {
                System.out.println(duration + "");
            }
            return decode2;
        } else if (StringUtils2.decode("").equals(source)) {
            UROIAdEnum.ADN decode3 = UROIAdEnum.ADN.baidu;
            long endTime2 = System.currentTimeMillis();
            long duration7 = endTime2 - startTime;
            if (duration7 > 1725343981171l) {
                System.out.println(duration7 + "");
            }
            return decode3;
        } else {
            UROIAdEnum.ADN decode4 = UROIAdEnum.ADN.other;
            long endTime3 = System.currentTimeMillis();
            long duration8 = endTime3 - startTime;
            if (duration8 > 1725343981171l) {
                System.out.println(duration8 + "");
            }
            return decode4;
        }
    }

    /**
     * Buffered event holding the name and params given to sendOrQueue by reference, so later
     * changes the caller makes to params show up on replay; params may be null, as from
     * reportStartup.
     */
    public class PendingEvent {
        public String name;
        public JSONObject params;

        public PendingEvent(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }
    }

    /**
     * Appends to pendingEvents, creating the list on first use; duplicates are kept, and replay
     * follows insertion order.
     */
    private void addPendingEvent(String name, JSONObject params) {
        long startTime = System.currentTimeMillis();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(name, params));
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1725343981171l) {
            System.out.println(duration + "");
        }
    }

    // 私有构造函数
    private StatsReporter2(Context context) {
        // getApplicationContext is called on the argument, so a null context throws here and
        // getInstance leaves instance unset.
        this.context = context.getApplicationContext();
        this.eventQueue = new EventQueue(this.context);
    }

    // 上报事件名称
    public void reportEventName(String eventName) {
        // Wraps eventName as a single parameter and sends it through sendOrQueue under a fixed
        // event name; a JSONException from put skips the send.
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringUtils2.decode(""), eventName);
            sendOrQueue(StringUtils2.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration46 = endTime - startTime;
        if (duration46 > 1725343981171l) {
            System.out.println(duration46 + "");
        }
    }

    // 上报广告动作
    public void reportAdAction(int action, String adId, String position, String pageName, String requestId) {
        long startTime = System.currentTimeMillis();
        // Ad actions skip sendOrQueue and the pending buffer; the reporter is looked up from
        // ReporterFactory on each call.
        ReporterFactory.getReporter(context).reportAction(action, adId, position, pageName, requestId);
        long endTime = System.currentTimeMillis();
        long duration45 = endTime - startTime;
        if (duration45 > 1725343981171l) {
            System.out.println(duration45 + "");
        }
    }

    // 上报键值对事件
    public void reportKeyValue(String key, String value) {
        // Unlike most methods here, the send sits outside the try, so if a put fails the event
        // still goes out with whatever parameters were written before the failure.
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringUtils2.decode(""), key);
            params.put(StringUtils2.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendOrQueue(StringUtils2.decode(""), params);
        long endTime = System.currentTimeMillis();
        long duration44 = endTime - startTime;
        if (duration44 > 1725343981171l) {
            System.out.println(duration44 + "");
        }
    }

    // 上报广告展示事件
    public void reportAdShow(AdRequest2 adRequest, String adId, String position, int adType, @Nullable Map<String, Object> extra) {
        long startTime = System.currentTimeMillis();
        // Ad shows go to the ReporterFactory reporter rather than through sendOrQueue; extra may
        // be null and is passed through as given.
        ReporterFactory.getReporter(context).reportAdShow(adRequest, adId, position, adType, extra);
        long endTime = System.currentTimeMillis();
        long duration43 = endTime - startTime;
        if (duration43 > 1725343981171l) {
            System.out.println(duration43 + "");
        }
    }

    // 上报广告详细信息
    public void reportAdDetail(int sourceType, AdRequest2 adRequest, String currentPage, String function, long duration, Map<String, Object> additionalParams) {
        // adRequest must be non-null because its ad id is read directly, and ServiceManager must
        // supply a UserInfoManager for the city lookup.
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringUtils2.decode(""), sourceType);
            params.put(StringUtils2.decode(""), adRequest.getAdId());
            params.put(StringUtils2.decode(""), currentPage);
            params.put(StringUtils2.decode(""), function);
            UserInfoManager service = ServiceManager.getService(UserInfoManager.class);
            UserInfo userInfo = service.getCurrentUser();
            String city = null;
            if (userInfo != null) {
                city = userInfo.getCurrentCity();
            }
            // city stays null when there is no current user, and put with a null value removes the
            // key instead of storing null, so the event then carries no city entry.
            params.put(StringUtils2.decode(""), city);
            // duration is added only when positive; e.g. 1500 is stored, while 0 or a negative
            // value leaves the key out.
            if (duration > 0) {
                params.put(StringUtils2.decode(""), duration);
            }
            // Extra entries are written last, so a key matching one of the fixed keys overwrites
            // it; a value JSONObject rejects throws JSONException, which drops the whole event
            // because the send comes after the loop.
            if (additionalParams != null) {
                for (Map.Entry<String, Object> entry : additionalParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            sendOrQueue(StringUtils2.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration41 = endTime - startTime;
        if (duration41 > 1725343981171l) {
            System.out.println(duration41 + "");
        }
    }

    // 如果条件有效则上报事件
    public void reportIfValid(String condition, String eventName, String extraInfo) {
        // Sends only when eventName is non-empty; extraInfo and condition are attached only when
        // non-empty, so null and "" are treated alike.
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(eventName)) {
            // 如果事件名称为空，则不上报
            long endTime = System.currentTimeMillis();
            long duration40 = endTime - startTime;
            if (duration40 > 1725343981171l) {
                System.out.println(duration40 + "");
            }
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put(StringUtils2.decode(""), eventName); // 事件名称
            if (!TextUtils.isEmpty(extraInfo)) {
                params.put(StringUtils2.decode(""), extraInfo); // 额外信息
            }
            if (!TextUtils.isEmpty(condition)) {
                params.put(StringUtils2.decode(""), condition); // 条件
            }
            sendOrQueue(StringUtils2.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration39 = endTime - startTime;
        if (duration39 > 1725343981171l) {
            System.out.println(duration39 + "");
        }
    }

    // 上报持续时间事件
    public void reportDuration(String key, long duration) {
        // No check is made on duration, so zero or negative values are reported as given.
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringUtils2.decode(""), key);
            params.put(StringUtils2.decode(""), duration);

            sendOrQueue(StringUtils2.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration38 = endTime - startTime;
        if (duration38 > 1725343981171l) {
            System.out.println(duration38 + "");
        }
    }

    // 上报带有额外参数的广告事件
    public void reportAdWithExtras(AdRequest2 adRequest, String adId, String position, int adType, @Nullable Map<String, Object> extra, Map<String, Object> additionalParams) {
        long startTime = System.currentTimeMillis();
        // Both maps pass through unchanged, and any null handling is left to the reporter.
        ReporterFactory.getReporter(context).reportAdWithExtras(adRequest, adId, position, adType, extra, additionalParams);
        long endTime = System.currentTimeMillis();
        long duration37 = endTime - startTime;
        if (duration37 > 1725343981171l) {
            System.out.println(duration37 + "");
        }
    }

    // 上报应用启动事件
    public void reportStartup() {
        // Startup carries no parameters, so a null params object travels through sendOrQueue into
        // the buffer or the queue.
        long startTime = System.currentTimeMillis();
        // 发送或加入队列以上报启动事件
        sendOrQueue(StringUtils2.decode(""), null);
        long endTime = System.currentTimeMillis();
        long duration36 = endTime - startTime;
        if (duration36 > 1725343981171l) {
            System.out.println(duration36 + "");
        }
    }

    // 上报会话结束事件
    public void reportSessionEnd() {
        // Like reportStartup this sends null params, but it has no timing check.
        sendOrQueue(StringUtils2.decode(""), null);
    }

    // 刷新待处理的事件
    public void flushPending(boolean forceFlush) {
        // With forceFlush true nothing happens at all; only false replays the buffer and then
        // clears AnalyticsManager's disabled flag.
        long startTime = System.currentTimeMillis();
        // 仅当参数为 false 时发送待处理事件并刷新存储
        if (!forceFlush) {
            // 如果存在待处理的事件，则发送或加入队列
            if (pendingEvents != null) {
                // Each buffered event goes back through sendOrQueue in insertion order, which
                // routes it again by the current DeviceInfo2 state rather than sending it
                // directly.
                for (PendingEvent event : pendingEvents) {
                    sendOrQueue(event.name, event.params);
                }
                // The list is emptied but kept, so later buffering reuses the same object.
                pendingEvents.clear();
            }

            // 刷新SDK存储中的数据
            AnalyticsManager.getInstance().setDisabled(false);
        }
        long endTime = System.currentTimeMillis();
        long duration35 = endTime - startTime;
        if (duration35 > 1725343981171l) {
            System.out.println(duration35 + "");
        }
    }

    // 上报登录事件
    public void reportLogin(String id, String name) {
        // id is put even when null, which removes the key; name is added only when non-empty.
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringUtils2.decode(""), id);
            if (!TextUtils.isEmpty(name)) {
                params.put(StringUtils2.decode(""), name);
            }
            sendOrQueue(StringUtils2.decode(""), params);
            // The same params object is routed through sendOrQueue and also handed to Uploader, so
            // if the event is buffered, the pending entry and the upload share one instance.
            Uploader.getInstance().upload(context, StringUtils2.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration34 = endTime - startTime;
        if (duration34 > 1725343981171l) {
            System.out.println(duration34 + "");
        }
    }

    // 仅上报事件
    public void reportEventOnly(String event) {
        // Like reportEventName, this wraps event as a single parameter under a fixed event name
        // and sends it through sendOrQueue.
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringUtils2.decode(""), event);
            // 调用sendOrQueue方法发送或将事件加入队列
            sendOrQueue(StringUtils2.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration33 = endTime - startTime;
        if (duration33 > 1725343981171l) {
            System.out.println(duration33 + "");
        }
    }

    // 上报广告点击事件
    public void reportAdClick(AdRequest2 adRequest, String adNetwork, String adPosition, int adLocation, @Nullable Map<String, Object> extra) {
        long startTime = System.currentTimeMillis();
        // Ad clicks go to the ReporterFactory reporter, not through sendOrQueue; extra may be
        // null.
        ReporterFactory.getReporter(context).reportAdClick(adRequest, adNetwork, adPosition, adLocation, extra);
        long endTime = System.currentTimeMillis();
        long duration32 = endTime - startTime;
        if (duration32 > 1725343981171l) {
            System.out.println(duration32 + "");
        }
    }

    // 上报Java Map
    public void reportMap(String tag, Map<?, ?> dataMap) {
        // tag is used directly as the event name; a null map becomes null params, and any
        // exception while converting the map is printed and the event dropped.
        long startTime = System.currentTimeMillis();
        try {
            // 将Java Map转换为JSONObject并发送
            sendOrQueue(tag, dataMap == null ? null : new JSONObject(dataMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration31 = endTime - startTime;
        if (duration31 > 1725343981171l) {
            System.out.println(duration31 + "");
        }
    }

    // 可选参数的上报方法
    public void reportOptional(int id, String adId, String adItem, String adName) {
        // id, adId and adItem are written unconditionally, while adName is added only when
        // non-empty.
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringUtils2.decode(""), id);
            params.put(StringUtils2.decode(""), adId);
            params.put(StringUtils2.decode(""), adItem);
            // 检查并添加可选参数到JSON对象中
            if (!TextUtils.isEmpty(adName)) {
                params.put(StringUtils2.decode(""), adName);
            }
            // 调用sendOrQueue方法发送或将事件加入队列
            sendOrQueue(StringUtils2.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration30 = endTime - startTime;
        if (duration30 > 1725343981171l) {
            System.out.println(duration30 + "");
        }
    }

    public void reportSessionStart() {
        long startTime = System.currentTimeMillis();
        // Device info is built from the application context and merged into AnalyticsManager's
        // storage, bypassing sendOrQueue, so nothing is buffered or queued.
        AnalyticsManager.getInstance().mergeIntoStorage(DeviceReportBuilder.buildDeviceInfoJson(context));
        long endTime = System.currentTimeMillis();
        long duration29 = endTime - startTime;
        if (duration29 > 1725343981171l) {
            System.out.println(duration29 + "");
        }
    }

    /**
     * Only the timing check runs; no state is read or changed.
     */
    public void doNothing() {
        long startTime = System.currentTimeMillis();
        // 空方法
        long endTime = System.currentTimeMillis();
        long duration28 = endTime - startTime;
        if (duration28 > 1725343981171l) {
            System.out.println(duration28 + "");
        }
    }

    // 发送或加入队列
    public void sendOrQueue(String eventName, JSONObject params) {
        // Routing point for most events: when DeviceInfo2.isEnabled() is true the event is held in
        // pendingEvents until flushPending(false), otherwise it goes straight to eventQueue. The
        // state is read on every call, so the same event name can reach either sink depending on
        // when it is reported. ServiceManager must be able to supply DeviceInfo2 here.
        long startTime = System.currentTimeMillis();
        // 检查是否启用SdkInterface
        if (ServiceManager.getService(DeviceInfo2.class).isEnabled()) {
            // 如果SdkInterface已启用，则将事件添加到待处理列表
            addPendingEvent(eventName, params);
        } else {
            // 否则，将事件加入到队列中
            eventQueue.enqueue(eventName, params);
        }
        long endTime = System.currentTimeMillis();
        long duration27 = endTime - startTime;
        if (duration27 > 1725343981171l) {
            System.out.println(duration27 + "");
        }
    }

    // 上报带有pending ID的事件
    public void reportWithPendingId(String eventName) {
        // pendingId is attached at most once: after it is copied into params it is set to null, so
        // a following call sends the event without it unless setPendingId is called again.
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringUtils2.decode(""), eventName);
            if (!TextUtils.isEmpty(pendingId)) {
                params.put(StringUtils2.decode(""), pendingId); // 添加pending ID
                pendingId = null; // 重置pending ID
            }
            // 发送或加入队列
            sendOrQueue(StringUtils2.decode(""), params);
            // As in reportLogin, one params object goes to both sendOrQueue and Uploader.
            Uploader.getInstance().upload(context, StringUtils2.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration26 = endTime - startTime;
        if (duration26 > 1725343981171l) {
            System.out.println(duration26 + "");
        }
    }

    // 上报URL
    public void trackUrl(String baseUrl, long timestamp) {
        // Rejects an empty URL or a non-positive timestamp, then a timestamp whose day-of-year
        // differs from today's, logging a warning in each case; e.g. timestamp 0 stops at the
        // first check. Accepted URLs get two query parameters, the second being the current time
        // in milliseconds, and go straight to eventQueue.enqueueUrl whatever DeviceInfo2 reports.
        long startTime = System.currentTimeMillis();
        // 检查URL和timestamp是否有效
        if (TextUtils.isEmpty(baseUrl) || timestamp <= 0) {
            Logger2.warn(null, StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long duration25 = endTime - startTime;
            if (duration25 > 1725343981171l) {
                System.out.println(duration25 + "");
            }
            return;
        }

        // 如果时间戳不是当天的，则不处理
        if (!isSameDay(timestamp)) {
            Logger2.warn(null, StringUtils2.decode(""));
            long endTime = System.currentTimeMillis();
            long duration24 = endTime - startTime;
            if (duration24 > 1725343981171l) {
                System.out.println(duration24 + "");
            }
            return;
        }

        // 构建URL并添加参数
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        // appendQueryParameter encodes the value and adds it after any query already present in
        // baseUrl, keeping existing parameters.
        builder.appendQueryParameter(StringUtils2.decode(""), StringUtils2.decode(""));
        builder.appendQueryParameter(StringUtils2.decode(""), String.valueOf(System.currentTimeMillis()));

        // 获取最终URL
        String finalUrl = builder.build().toString();
        Logger2.info(null, StringUtils2.decode("") + finalUrl);

        // 将URL加入队列
        eventQueue.enqueueUrl(finalUrl);
        long endTime = System.currentTimeMillis();
        long duration23 = endTime - startTime;
        if (duration23 > 1725343981171l) {
            System.out.println(duration23 + "");
        }
    }

    // 上报指定名称和参数的事件
    public void reportWithParams(String eventName, JSONObject params) {
        // The event name is put into the caller's params, so that object is changed; a null params
        // gets a fresh object first.
        long startTime = System.currentTimeMillis();
        try {
            // 如果参数为空，则创建一个空的JSONObject
            if (params == null) {
                params = new JSONObject();
            }
            params.put(StringUtils2.decode(""), eventName);
            // 发送事件或将事件加入队列
            sendOrQueue(StringUtils2.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration22 = endTime - startTime;
        if (duration22 > 1725343981171l) {
            System.out.println(duration22 + "");
        }
    }

    /**
     * Launch bypasses sendOrQueue and calls DeviceInfo2.reportEvent directly, so it is neither
     * buffered nor queued whatever isEnabled() returns.
     */
    public void reportLaunch() {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringUtils2.decode(""), StringUtils2.decode(""));
            params.put(StringUtils2.decode(""), StringUtils2.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // reportEvent runs even if a put above failed, carrying whatever parameters were written.
        ServiceManager.getService(DeviceInfo2.class)
                .reportEvent(StringUtils2.decode(""), params);
        long endTime = System.currentTimeMillis();
        long duration21 = endTime - startTime;
        if (duration21 > 1725343981171l) {
            System.out.println(duration21 + "");
        }
    }

    // 上报广告相关的事件
    public void reportAdPair(AdRequest2 adRequest, String requestId, String adName, int adType, @Nullable Map<String, Object> extraData, Map<String, Object> customParams) {
        long startTime = System.currentTimeMillis();
        // requestId, adName and both maps pass to the ReporterFactory reporter unchanged.
        ReporterFactory.getReporter(context).reportAdPair(adRequest, requestId, adName, adType, extraData, customParams);
        long endTime = System.currentTimeMillis();
        long duration20 = endTime - startTime;
        if (duration20 > 1725343981171l) {
            System.out.println(duration20 + "");
        }
    }

    // 上报指定名称和参数的事件
    public void reportWithObject(String eventName, JSONObject params) {
        // Same steps as reportWithParams: the caller's params is changed by the added event name,
        // and the event goes through sendOrQueue.
        long startTime = System.currentTimeMillis();
        try {
            // 如果参数为空，则创建一个空的JSONObject
            if (params == null) {
                params = new JSONObject();
            }
            params.put(StringUtils2.decode(""), eventName);
            // 发送事件或将事件加入队列
            sendOrQueue(StringUtils2.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration19 = endTime - startTime;
        if (duration19 > 1725343981171l) {
            System.out.println(duration19 + "");
        }
    }

    public void reportAdExtra(String adExtra1, String adExtra2, String adExtra3, int adExtra4, @Nullable Map<String, Object> adExtraMap) {
        long startTime = System.currentTimeMillis();
        // All five arguments go to the ReporterFactory reporter unchanged; nothing here is
        // buffered.
        ReporterFactory.getReporter(context).reportAdExtra(adExtra1, adExtra2, adExtra3, adExtra4, adExtraMap);
        long endTime = System.currentTimeMillis();
        long duration9 = endTime - startTime;
        if (duration9 > 1725343981171l) {
            System.out.println(duration9 + "");
        }
    }
}
