package unnamed;

import android.content.Context;

import dev.utils.app.share.IPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * 按文件名缓存并创建 IPreference 的工厂类，用于创建实际的 Preference
 *
 */
public class PreferenceFactory {

    private static final Map<String, IPreference> _map = new HashMap<>();    // 维护一个缓存池


    /**
     * 创建默认的 IPreference
     *
     * @param context 上下文对象
     * @return IPreference
     */
    public static IPreference getDefault(final Context context) {
        IPreference preference = _map.get(null);
        if (preference == null) {
            preference = new SharedPreference(context);
            _map.put(null, preference);
        }
        return preference;
    }

    /**
     * 创建含有 mode 的 IPreference
     *
     * @param context  上下文对象
     * @param fileName 文件名
     * @param mode     mode
     * @return IPreference
     */
    public static IPreference getWithMode(final Context context, final String fileName, final int mode) {
        final String key = fileName + "_" + mode;
        IPreference preference = _map.get(key);
        if (preference == null) {
            preference = new SharedPreference(context, fileName, mode);
            _map.put(key, preference);
        }
        return preference;
    }

    /**
     * 按文件名创建 Preference
     *
     * @param context  上下文对象
     * @param fileName 文件名
     * @return IPreference
     */
    public static IPreference getByName(final Context context, final String fileName) {
        IPreference preference = _map.get(fileName);
        if (preference == null) {
            preference = new SharedPreference(context, fileName);
            _map.put(fileName, preference);
        }
        return preference;
    }
}
