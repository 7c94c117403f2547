package unnamed;

import android.util.Log;

/**
 * SDK日志工具类
 */
public final class LogUtil {
    private static volatile boolean enabled = true; // 控制是否开启日志
    private static volatile boolean debugEnabled = false; // 控制是否开启调试日志
    private static final String MESSAGE_FORMAT = "%1$s\n%2$s";

    private LogUtil() {
        // do nothing
    }

    /**
     * 设置开关，控制是否开启日志
     */
    public static void setEnabled(boolean e) {
        enabled = e;
    }

    /**
     * 设置开关，控制是否开启调试日志
     */
    public static void setDebugEnabled(boolean e) {
        debugEnabled = e;
    }

    /**
     * 开始控制台日志打印
     */
    @Deprecated
    public static void enableLogging() {
        setEnabled(true);
    }

    /**
     * 停止控制台日志打印
     */
    @Deprecated
    public static void disableLogging() {
        setEnabled(false);
    }

    /**
     * 调试日志
     *
     * @param format 内容
     * @param args   参数
     */
    public static void debug(String format, Object... args) {
        if (debugEnabled) {
            println(Log.DEBUG, null, format, args);
        }
    }

    /**
     * 正常信息的日志
     *
     * @param format 内容
     * @param args   参数
     */
    public static void info(String format, Object... args) {
        println(Log.INFO, null, format, args);
    }

    /**
     * 警告信息的日志
     *
     * @param format 内容
     * @param args   参数
     */
    public static void warn(String format, Object... args) {
        println(Log.WARN, null, format, args);
    }

    /**
     * 一般错误的日志
     *
     * @param format 内容
     * @param args   参数
     */
    public static void error(String format, Object... args) {
        println(Log.ERROR, null, format, args);
    }

    /**
     * 带异常的错误的日志
     *
     * @param t      异常的属性
     * @param format 内容
     * @param args   参数
     */
    public static void errorWithCause(Throwable t, String format, Object... args) {
        println(Log.ERROR, t, format, args);
    }

    /**
     * 带异常堆栈信息的错误日志
     *
     * @param t 异常时异常的内容
     */
    public static void logThrowable(Throwable t) {
        println(Log.ERROR, t, null);
    }

    /**
     * 日志输出
     *
     * @param priority 日志等级
     * @param t        异常时异常的内容,为空是表示不是异常情况
     * @param format   打印内容
     * @param args     参数
     */
    private static void println(int priority, Throwable t, String format, Object... args) {
        // 根据开关确定是否需要打印
        if (!enabled) {
            return;
        }
        if (args.length > 0) {
            format = String.format(format, args);
        }
        if (t != null) {
            if (format == null) {
                format = t.getMessage();
            }
            format = String.format(MESSAGE_FORMAT, format, Log.getStackTraceString(t));
        }
        Log.println(priority, LogTags.TAG, format);
    }

}
