/*
 * Loads preset ad strategies for the current channel from a protobuf file in the app assets. When
 * SdkCore's config flag is on, it falls back to the external cache directory. loadPresets reads
 * the bytes through readAsset, parses them with parseStrategies into a PresetResult, logs the
 * outcome through logPresetState and, with the flag on, passes the result to a background task.
 * That task writes a non-empty list to a JSON file through PresetFileCache, or deletes that file
 * when there is nothing to save. Most methods also time themselves and print the elapsed
 * milliseconds only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.talratra.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告预置策略加载器，从 assets 读取预置策略。
 */
public class PresetStrategyLoader {

    /**
     * Appended to the channel id in loadPresets to form the name that readAsset looks up.
     */
    public static final String CACHE_FILE_NAME = StringDecoder.decode("");

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Sorts the load into three outcomes: parsed, data present but unparsed, and no data.
     */
    public static void logPresetState(boolean hasPreset, boolean parsed) {
        long start = System.currentTimeMillis();

        String msg;
        String msg2;
        boolean success = false;

        // hasPreset matters only when parsing failed; a parsed result always takes this branch.
        if (parsed) {
            msg = StringDecoder.decode("");
            success = true;
            msg2 = null;
        } else {
            if (hasPreset) {
                msg = StringDecoder.decode("");
                msg2 = StringDecoder.decode("");
            } else {
                msg = StringDecoder.decode("");
                msg2 = StringDecoder.decode("");
            }
        }

        // A successful load logs at warn level and either failure at debug level.
        String text = StringDecoder.decode("") + msg;
        if (success) {
            AdLogger.warn(LOG_TAG, text);
        } else {
            AdLogger.debug(LOG_TAG, text);
        }
        // The second message is null on success, so it is logged at error level only for the two
        // failure cases, and only with the config flag on.
        if (SdkCore.isConfigEnabled() && !TextUtils.isEmpty(msg2)) {
            AdLogger.error(null, msg2);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979846L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 保存预置策略。
     */
    private void cacheResult(PresetResult result) {
        // Runs on the TaskExecutor thread started by loadPresets and reads result.strategies at
        // that moment.
        long start = System.currentTimeMillis();
        saveStrategies(result.strategies);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979846L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null or empty list deletes any earlier cached file that exists and is writable, so a
     * failed parse with the flag on clears the cache.
     */
    @WorkerThread
    private void saveStrategies(List<PresetResult.Strategy> list) {
        long start = System.currentTimeMillis();
        if (list != null && list.size() > 0) {
            // saveToFile calls this listener synchronously on the same thread after writing; the
            // cast supplies a type for the raw Listener that save accepts.
            PresetFileCache.save(list, (Response.Listener<File>) file -> {
                long callbackStart = System.currentTimeMillis();
                if (!file.exists()) {
                    AdLogger.info(LOG_TAG, StringDecoder.decode(""));
                } else {
                    AdLogger.info(LOG_TAG, StringDecoder.decode("") + file.getAbsoluteFile());
                }
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1725343979846L) {
                    System.out.println(callbackElapsed + "");
                }
            });
        } else {
            PresetFileCache.clear();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979846L) {
            System.out.println(elapsed + "");
        }
    }

    private List<PresetResult.Strategy> parseStrategies(byte[] content) {
        long start = System.currentTimeMillis();
        // 解析策略数据。
        AdPresetStrategyProto.PresetStrategyData res = null;
        try {
            // Any parse exception is printed and treated like empty data, so the method returns
            // null.
            res = AdPresetStrategyProto.PresetStrategyData.parseFrom(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果数据为空，就不再解析。
        if (res == null || res.getDataCount() == 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979846L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        // 构建数据类实体。
        List<PresetResult.Strategy> list = new ArrayList<>();
        for (int i = 0; i < res.getDataCount(); i++) {
            PresetResult.Strategy strategy = new PresetResult.Strategy();
            AdPresetStrategyProto.PersetStrategy data = res.getData(i);
            // If ConfigMapper returns null the strategy is still added, with a null config and no
            // type name.
            strategy.config = ConfigMapper.map(data.getAdConfig());
            strategy.positionIds = data.getAdPositionIdListList();
            strategy.positionType = data.getAdPositionType();
            if (strategy.config != null) {
                strategy.config.setAdPositionTypeName(data.getAdPositionTypeName());
            }
            list.add(strategy);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979846L) {
            System.out.println(elapsed + "");
        }
        return list;
    }

    private static void printStrategy(
            PresetResult.Strategy strategy
    ) {
        long start = System.currentTimeMillis();
        AdLogger.info(LOG_TAG, StringDecoder.decode("") + strategy);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979846L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 加载assets目录下的文件，找不到时可从外部缓存目录读取。
     */
    private byte[] readAsset(String fileName) {
        long start = System.currentTimeMillis();
        byte[] bytes = null;
        InputStream in = null;
        try {
            in = Utils.getApp().getAssets().open(fileName);
        } catch (IOException e) {
            // 忽略，后面尝试外部缓存目录。
        }
        // The external cache fallback is tried only with the config flag on and only when the
        // asset could not be opened; its path joins the cache directory, a decoded string and the
        // same file name.
        if (SdkCore.isConfigEnabled() && in == null) {
            try {
                String path =
                        SdkCore.getApplication().getExternalCacheDir() + StringDecoder.decode("")
                        + fileName;
                AdLogger.warn(LOG_TAG, StringDecoder.decode("") + path);
                in = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The whole stream is read into memory; bytes stays null when neither source opened.
        if (in != null) {
            bytes = ConvertUtils.input2OutputStream(in).toByteArray();
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979846L) {
            System.out.println(elapsed + "");
        }
        return bytes;
    }

    /**
     * 读取预置的离线策略。
     */
    @NonNull
    public PresetResult loadPresets(Context context) {
        long start = System.currentTimeMillis();
        PresetResult result = new PresetResult();

        // The name is the channel id followed by CACHE_FILE_NAME.
        byte[] data = readAsset(SdkCore.getChannelId() + CACHE_FILE_NAME);

        // An empty file counts as no preset, the same as a missing one.
        boolean hasPreset = data != null && data.length > 0;
        List<PresetResult.Strategy> list = hasPreset ? parseStrategies(data) : null;

        // 封装解析结果。
        result.strategies = list;
        result.hasData = hasPreset;
        // The two flags give three states: no data (false, false), data that failed to parse or
        // held no entries (true, false), and a usable list (true, true).
        result.parsed = list != null;

        // 结果日志输出。
        if (list == null) {
            if (!hasPreset) {
                logPresetState(false, false);
            } else {
                logPresetState(true, false);
            }
        } else {
            logPresetState(true, true);
        }
        // The returned result is shared with the background task, so any change the caller makes
        // to result.strategies before the task runs changes what is saved or whether the cache is
        // cleared.
        if (SdkCore.isConfigEnabled()) {
            // 策略异步保存到外存。
            TaskExecutor.execute(() -> {
                cacheResult(result);
            });
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979846L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static final class PresetFileCache {

        private static final String PREFIX = StringDecoder.decode("");
        /**
         * Computed once when this class is first initialized, so SdkCore must supply the channel
         * id by then, and later changes to it are not followed.
         */
        public static final String FILE_NAME = SdkCore.getChannelId()
                                               + StringDecoder.decode("");

        private PresetFileCache() {
        }

        public static void save(
                List list, Response.Listener callback
        ) {
            long start = System.currentTimeMillis();
            saveToFile(list, callback);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979846L) {
                System.out.println(elapsed + "");
            }
        }

        private static void saveToFile(
                List<PresetResult.Strategy> list,
                Response.Listener<File> callback
        ) {
            long start = System.currentTimeMillis();
            // Creates the cache directory before writing if it does not exist yet.
            File dir = getCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = resolveFile(dir, FILE_NAME);
            // fastjson serializes the list, and the string replaces the file's previous content.
            FileIOUtils.writeFileFromString(
                    file,
                    JSON.toJSONString(list)
            );
            // The callback runs on the calling thread after the write, whether or not the write
            // succeeded.
            callback.onResponse(file);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979846L) {
                System.out.println(elapsed + "");
            }
        }

        private static File getCacheDir() {
            long start = System.currentTimeMillis();
            File dir = SdkCore.getApplication().getExternalCacheDir();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979846L) {
                System.out.println(elapsed + "");
            }
            return dir;
        }

        private static void deleteFile() {
            long start = System.currentTimeMillis();
            File file = resolveFile(getCacheDir(), FILE_NAME);
            // Deletes the file only if it exists and is writable; otherwise nothing happens.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979846L) {
                System.out.println(elapsed + "");
            }
        }

        public static void clear() {
            long start = System.currentTimeMillis();
            deleteFile();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979846L) {
                System.out.println(elapsed + "");
            }
        }

        private static File resolveFile(
                File dir, String fileName
        ) {
            long start = System.currentTimeMillis();
            File file = new File(dir, fileName);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979846L) {
                System.out.println(elapsed + "");
            }
            return file;
        }
    }
}
