/*
 * Tracks foreground time and a daily creation count for one activity class, driven by lifecycle
 * callbacks. Each creation of the target bumps a per-day count stored in MMKV. The target's first
 * start creates a PeriodicTaskScheduler, started with TimerTask2. TimerTask2 reports the open
 * window's length and the count as a SessionEvent, then resets the window through tickTask.
 * onActivityStarted opens a window when sessionStart is 0, and onActivityStopped with countOrNot 0
 * sets stopPending so the next reset closes the window instead of restarting it. Every callback
 * except onActivityCreated does nothing until the scheduler exists.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import android.app.Activity;

import java.util.Calendar;

/**
 * 类作用：用于追踪某个 Activity 的在线时长和唤醒次数统计
 * 核心功能：管理 Activity 前后台切换、时间统计定时器、唤醒次数持久化
 */
public class ActivityTimerTracker
{
    // 定时器周期：180秒（3分钟）
    private static final int INTERVAL_MS = 1000 * 180;
    // 定时器延时：60秒后首次执行统计
    private static final int DELAY_MS = 1000 * 60;

    // 字符串常量，sessionKey 用作日志标签
    public static final String sessionKey = StringUtils2.decode("");
    public static final String eventKey = StringUtils2.decode("");
    public static final String pageKey = StringUtils2.decode("");

    // 排除名称数组
    public static final String[] excludedNames = new String[]{
    };

    /**
     * Compared against getCanonicalName, so it must use the canonical form; a nested class is
     * written with dots, as in a.b.Outer.Inner.
     */
    private final String targetClassName;
    private final Runnable tickTask;
    private MMKV prefsStore;
    private int pageDay; // 上次记录的日期（一年中的第几天）
    /**
     * In-memory count of target creations for the day in pageDay; storage only changes when
     * writeStatCount runs.
     */
    private int wakeCount;
    /**
     * Wall-clock millis when the current timing window opened; 0 means no window is open, and
     * onActivityStarted checks that to decide whether to open one.
     */
    private long sessionStart;
    /**
     * Last measured window length in ms, refreshed from currentGap before each report or log and
     * zeroed by resetGap.
     */
    private long sessionDuration;
    /**
     * Set by onActivityStopped so the next resetGap sets sessionStart to 0, closing the window,
     * instead of restarting it at the current time.
     */
    private boolean stopPending;

    /**
     * Created lazily on the first start of the target activity; isTimerStarted reports whether it
     * is non-null, and that gates onActivityStarted and onActivityStopped.
     */
    private PeriodicTaskScheduler scheduler;

    /**
     * 构造函数
     * @param activityFullCanonicalClassName 被追踪 Activity 的完整类名（用于匹配监听的 Activity）
     */
    public ActivityTimerTracker(String activityFullCanonicalClassName)
    {
        targetClassName = activityFullCanonicalClassName;
        // Handed to TaskExecutor by TimerTask2 after each report; it logs and calls resetGap to
        // begin the next window.
        tickTask = () -> { onTimerTriggered(); };
        sessionStart = 0;
        sessionDuration = 0;
        stopPending = false;
        // Loads the persisted count and day, so a creation later on the same day keeps counting
        // from the stored value.
        initStorage();
    }

    /**
     * 保存并提交会话数据的静态方法
     */
    public static void finishSession(ActivityTimerTracker timerData)
    {
        long abc = System.currentTimeMillis();
        // Used by TimerTask2 on every tick, not only when the activity stops: it measures,
        // persists and submits the current window.
        timerData.onActivityStoppedInner();
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
    }

    /**
     * 初始化持久化存储并判断是否跨天：重置唤醒次数
     */
    private void initStorage()
    {
        long abc = System.currentTimeMillis();
        // 获取上下文，初始化存储
        prefsStore = MMKV.mmkvWithID(StringUtils2.decode(""));

        // 读取存储中的唤醒次数和上次使用日期
        wakeCount = prefsStore.getInt(StringUtils2.decode(""), 0);
        pageDay = prefsStore.getInt(StringUtils2.decode(""), 0);

        // 获取今日的日期标识（一年中的第几天）
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // 若日期变化，重置唤醒次数为0
        if (pageDay != day)
        {
            // Only the in-memory copy is reset here; storage keeps the previous day's pair until
            // writeStatCount runs.
            wakeCount = 0;
            pageDay = day;
        }
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
    }

    /**
     * 获取当前会话时长（毫秒）
     * @return 自本次计时开始到现在的时间差
     */
    private long currentGap()
    {
        long abc = System.currentTimeMillis();
        long abd = System.currentTimeMillis();
        // Elapsed ms since the window opened; for example, a start of 1,000,000 and a current time
        // of 1,180,000 give 180,000.
        long result = abd - sessionStart;
        long abe = System.currentTimeMillis();
        if(abe - abc > 1725343979828L){
            System.out.println((abe - abc) + "");
        }
        return result;
    }

    /**
     * 判断当前 Activity 是否为目标追踪的 Activity
     */
    private boolean isCurrentActivity(Activity activity)
    {
        long abc = System.currentTimeMillis();
        // Exact match on the canonical name, so a subclass of the target does not match; a local
        // or anonymous class has a null canonical name, and equals is then called on null.
        boolean result = activity.getClass().getCanonicalName().equals(targetClassName);
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
        return result;
    }

    /**
     * 重置会话状态：调整启动时间并清除结束标记和会话时长
     */
    private void resetGap()
    {
        long abc = System.currentTimeMillis();
        // A pending stop closes the window; otherwise a tick restarts it at the current time, so
        // each report covers only the time since the previous one.
        if (stopPending)
        {
            stopPending = false;
            sessionStart = 0;
        }
        else
        {
            sessionStart = System.currentTimeMillis();
        }
        sessionDuration = 0;
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
    }

    /**
     * 定时器触发逻辑：记录日志并重置会话状态
     */
    private void onTimerTriggered()
    {
        long abc = System.currentTimeMillis();
        Logger2.log(sessionKey, StringUtils2.decode(""));
        resetGap();
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
    }

    /**
     * 统计唤醒次数；跨天时次数重置为1
     * @param countOrNot 同一天内是否累加次数
     */
    private void statCountIfNeeded(boolean countOrNot)
    {
        long abc = System.currentTimeMillis();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // On the same day, a creation (true) adds one and a report (false) leaves the count
        // unchanged. On a new day the count starts at 1, counting this call; for example, stored
        // day 45 and today 46 give wakeCount 1 and pageDay 46.
        if (pageDay == day)
        {
            if(countOrNot) wakeCount++;
        }
        else
        {
            wakeCount = 1;
            pageDay = day;
        }
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
    }

    /**
     * 判断定时器是否已启动
     * @return 定时器是否存在
     */
    private boolean isTimerStarted()
    {
        long abc = System.currentTimeMillis();
        boolean result = scheduler != null;
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
        return result;
    }

    /**
     * 判断当前 Activity 是否在排除列表中
     */
    private boolean isActivityExcluded(String activity)
    {
        long abc = System.currentTimeMillis();
        boolean result = false;
        for (String str : excludedNames)
        {
            // Substring match on the simple class name, so an entry matches every name that
            // contains it; the loop stops at the first match.
            if(activity.contains(str))
            {
                result = true;
                break;
            }
        }
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
        return result;
    }

    public static Runnable getTickTask(ActivityTimerTracker state){
        long abc = System.currentTimeMillis();
        Runnable result = state.tickTask;
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
        return result;
    }

    /**
     * 持久化唤醒次数和日期
     */
    private void writeStatCount()
    {
        long abc = System.currentTimeMillis();
        // Count and day are written together, so a later initStorage reads a matching pair.
        prefsStore.putInt(StringUtils2.decode(""), wakeCount);
        prefsStore.putInt(StringUtils2.decode(""), pageDay);
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
    }

    /**
     * 内部保存会话逻辑：统计时长、更新日期、持久化并提交会话数据
     */
    private void onActivityStoppedInner()
    {
        long abc = System.currentTimeMillis();
        // 记录当前会话时长
        sessionDuration = currentGap();
        // 更新日期，同一天内不累加次数
        statCountIfNeeded(false);
        // 持久化存储唤醒次数和日期
        writeStatCount();
        // 提交本次会话的时长和唤醒次数
        TaskExecutor.execute(new SessionEvent(sessionDuration, wakeCount));
        // SessionEvent receives the duration and count as values taken now, so later resets of
        // these fields do not change this report.
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
    }

    /**
     * Truncates to whole seconds for log messages; for example, 125,400 ms gives 125.
     */
    private int currentSeconds()
    {
        long abc = System.currentTimeMillis();
        // 会话时长转换为秒
        int allSeconds = (int)(sessionDuration / 1000);
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
        return allSeconds;
    }


    /**
     * Activity 启动/恢复时的回调
     * @param activity 当前 Activity 实例
     * @param countOrNot 未使用
     */
    public void onActivityStarted(Activity activity, int countOrNot)
    {
        long abc = System.currentTimeMillis();
        // 若定时器未启动且当前 Activity 为目标 Activity，初始化定时器
        if (scheduler == null)
        {
            // Only the target class can create the scheduler; any other activity that starts first
            // passes through the rest of this method without effect.
            if(isCurrentActivity(activity))
            {
                scheduler = new PeriodicTaskScheduler();
                scheduler.start(new TimerTask2(), DELAY_MS, INTERVAL_MS);
                Logger2.log(sessionKey, StringUtils2.decode(""));
            }
        }

        // 定时器已启动，处理恢复逻辑
        if (isTimerStarted())
        {
            Logger2.log(sessionKey, StringUtils2.decode(""));
            // 计时已开始：更新会话时长
            if (sessionStart != 0)
            {
                // A window is already open, so only its running length is refreshed for the log;
                // sessionStart is left as it is.
                sessionDuration = currentGap();
                Logger2.log(sessionKey, StringUtils2.decode("") + currentSeconds() + StringUtils2.decode(""));
            }
            else
            {
                String activityFullClassName = activity.getClass().getSimpleName();
                // An excluded activity never opens a window; the method returns before
                // sessionStart is set.
                if(isActivityExcluded(activityFullClassName))
                {
                    Logger2.warn(sessionKey, StringUtils2.decode("") + activity.getClass().getSimpleName());
                    long abd = System.currentTimeMillis();
                    if(abd - abc > 1725343979828L){
                        System.out.println((abd - abc) + "");
                    }
                    return;
                }
                // 开始计时并调度定时器
                sessionStart = System.currentTimeMillis();
                // Opening a window also asks the scheduler to schedule its next run.
                if (scheduler != null) scheduler.scheduleNext();
                Logger2.log(sessionKey, StringUtils2.decode(""));
            }
        }
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
    }

    /**
     * Activity 创建时的回调：目标页面计一次唤醒
     * @param activity 当前 Activity 实例
     */
    public void onActivityCreated(Activity activity)
    {
        long abc = System.currentTimeMillis();
        // Counting depends only on the class match, once per creation, whether or not the
        // scheduler exists yet.
        if (!isCurrentActivity(activity))
        {
            long abd = System.currentTimeMillis();
            if(abd - abc > 1725343979828L){
                System.out.println((abd - abc) + "");
            }
            return;
        }

        // 累加唤醒次数
        statCountIfNeeded(true);
        // 持久化唤醒次数和日期
        writeStatCount();
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
    }

    /**
     * Activity 停止时的回调
     * @param activity 当前 Activity 实例
     * @param countOrNot 为 0 时结束本次计时
     */
    public void onActivityStopped(Activity activity, int countOrNot)
    {
        long abc = System.currentTimeMillis();
        // 定时器未启动，直接返回
        if (!isTimerStarted())
        {
            long abd = System.currentTimeMillis();
            if(abd - abc > 1725343979828L){
                System.out.println((abd - abc) + "");
            }
            return;
        }

        // Measured before the countOrNot check, so the final log shows the length even when the
        // window stays open.
        sessionDuration = currentGap();
        // 为 0 时：非排除页面则结束本次计时
        if (countOrNot == 0)
        {
            // countOrNot 0 closes the window unless the activity is excluded; any other value only
            // logs the current length.
            if(isActivityExcluded(activity.getClass().getSimpleName()))
            {
                Logger2.warn(sessionKey, StringUtils2.decode("") + activity.getClass().getSimpleName());
                long abd = System.currentTimeMillis();
                if(abd - abc > 1725343979828L){
                    System.out.println((abd - abc) + "");
                }
                return;
            }
            Logger2.log(sessionKey, StringUtils2.decode(""));
            // 标记计时结束并触发定时器
            stopPending = true;
            // stopPending is set first, so that the next resetGap closes the window instead of
            // restarting it.
            scheduler.runTask();
        }
        Logger2.log(sessionKey, StringUtils2.decode("") + currentSeconds() + StringUtils2.decode(""));
        long abd = System.currentTimeMillis();
        if(abd - abc > 1725343979828L){
            System.out.println((abd - abc) + "");
        }
    }

    /**
     * Inner class so that it can reach the enclosing tracker: it submits the current window
     * through finishSession, then hands tickTask to TaskExecutor to reset it.
     */
    public class TimerTask2 implements Runnable
    {
        private TimerTask2()
        {
        }

        @Override
        public void run()
        {
            long abc = System.currentTimeMillis();
            ActivityTimerTracker.finishSession(ActivityTimerTracker.this);
            TaskExecutor.execute(getTickTask(ActivityTimerTracker.this));
            long abd = System.currentTimeMillis();
            if(abd - abc > 1725343979827L){
                System.out.println((abd - abc) + "");
            }
        }
    }
}
