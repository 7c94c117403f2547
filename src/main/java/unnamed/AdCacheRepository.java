/*
 * Keeps a book of records in memory behind a soft reference and mirrors it into one MMKV instance.
 * Each record's JSON is stored under its own code, and a joined list of codes tells the loader
 * which keys to read back. getCached serves the memory copy and rebuilds it from storage when it
 * is missing or has been collected. cacheAndPersist and persistRecordBook rewrite the code list
 * and prune keys that have dropped out of it, while saveItemAsync and updateItem write single
 * record bodies on the TaskExecutor.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录数据缓存仓库，负责记录的内存缓存、MMKV 持久化与后台 IO 调度。
 *
 * <p>对外提供获取缓存、修改并持久化、查询是否有落盘数据等能力。
 *
 * @see RecordBook
 * @see TaskExecutor
 */
public class AdCacheRepository {

    /** MMKV 实例 ID */
    public static final String MMKV_ID = StringUtils2.decode("");

    /** 每次整体持久化前都会移除的旧键 */
    private static final String LEGACY_KEY = StringUtils2.decode("");

    /** RecordBook 的缓存键：用于软引用 Map */
    public static final String RECORD_BOOK_KEY = StringUtils2.decode("");

    /** 最后一次更新的时间戳键 */
    public static final String LAST_UPDATE_KEY = StringUtils2.decode("");

    /** 记录上一次写入的所有记录 code（使用分隔符拼接） */
    private static final String RECORD_CODES_KEY = StringUtils2.decode("");

    /**
     * Values are soft references, so the garbage collector may clear the cached book under memory
     * pressure; getCached then reloads it from MMKV rather than failing.
     */
    private static final Map<String, SoftReference<Object>> CACHE = new ConcurrentHashMap<String, SoftReference<Object>>();

    /**
     * 删除旧 code 列表中已不在新列表里的记录键及其对应文件。
     */
    private static void removeStaleKeys(MMKV mmkv, String oldCodes, String newCodes) throws Exception {
        // Every method here times itself and prints the elapsed milliseconds only when they exceed
        // a fixed limit; these blocks do not change any result.
        long start = System.currentTimeMillis();

        // With no previous code list there is nothing to prune, so the method returns before
        // splitting.
        if (TextUtils.isEmpty(oldCodes)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979980L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        String[] oldCodeArray = oldCodes.split(StringUtils2.decode(""));
        String[] newCodeArray = newCodes.split(StringUtils2.decode(""));

        // A linear search of the new codes runs for each old code. For example, old codes a, b, c
        // against new codes a, c remove only b, both its MMKV entry and its file.
        for (String code : oldCodeArray) {
            boolean found = false;
            for (String newCode : newCodeArray) {
                if (code.equals(newCode)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                mmkv.remove(code);
                StrategyCacheManager keyFileStore = StrategyCacheManager.getInstance();
                keyFileStore.deleteFile(keyFileStore.getReadableFile(code));
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979980L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 检查本地是否已持久化数据。
     */
    public static boolean hasStoredData() {
        long start = System.currentTimeMillis();

        String value = null;
        try {
            // A missing or empty code list counts as no stored data. value stays null if opening
            // the instance itself throws.
            value = MMKV.mmkvWithID(MMKV_ID).decodeString(RECORD_CODES_KEY, null);
            return !TextUtils.isEmpty(value);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = value;
            errorInfo.detail = StringUtils2.decode("");
            StatsReporter3.reportObject(errorInfo);
            return false;
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979980L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 将单条记录序列化为 JSON 并以其 code 为键落盘。
     */
    @WorkerThread
    private static void saveRecord(MMKV mmkv, RecordBook.Record record) {
        long start = System.currentTimeMillis();

        String json = JSON.toJSONString(record);
        // The record's code is the storage key, which is the same key that loadFromStorage looks
        // up for each entry in the code list.
        mmkv.encode(record.getCode(), json);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979980L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 写入内存缓存并在后台线程持久化。
     */
    public static void cacheAndPersist(final RecordBook recordBook) {
        long start = System.currentTimeMillis();

        // A book with only pending records and an empty main list is neither cached nor persisted.
        if (recordBook == null || recordBook.getRecords() == null || recordBook.getRecords().isEmpty()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979980L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The book is cached before the background write is queued, so getCached returns it at
        // once even though storage still holds the old code list.
        CACHE.put(RECORD_BOOK_KEY, new SoftReference<Object>(recordBook));
        // 在后台线程写入
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();

                // This writes the code list and prunes stale keys only; record bodies are stored
                // by saveItemAsync and updateItem.
                persistRecordBook(recordBook);

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343979980L) {
                    System.out.println(elapsed + "");
                }
            }
        });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979980L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 在后台线程保存单条记录。
     */
    public static void saveItemAsync(final RecordBook.Record record) {
        long start = System.currentTimeMillis();

        // The caller returns as soon as the write is queued, so a read from MMKV straight
        // afterwards may not see this record yet.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();

                saveRecord(MMKV.mmkvWithID(MMKV_ID), record);

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343979980L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        Logger2.info(StringUtils2.decode(""), StringUtils2.decode("") + record.getCode() + StringUtils2.decode("") + record.getSections().size());

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979980L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取记录本：优先返回软引用缓存，若缺失再从 MMKV 恢复。
     */
    public static RecordBook getCached() {
        long start = System.currentTimeMillis();

        SoftReference<Object> reference = CACHE.get(RECORD_BOOK_KEY);
        Object cached = (reference != null ? reference.get() : null);
        if (cached instanceof RecordBook) {
            RecordBook book = (RecordBook) cached;

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979980L) {
                System.out.println(elapsed + "");
            }

            return book;
        }

        // A null load result is not cached, so each later call tries storage again until data
        // exists.
        RecordBook loaded = loadFromStorage();
        if (loaded != null) {
            CACHE.put(RECORD_BOOK_KEY, new SoftReference<Object>(loaded));
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979980L) {
            System.out.println(elapsed + "");
        }

        return loaded;
    }

    /**
     * 将 RecordBook 中所有记录的 code 保存到 MMKV，并清除历史键残留。
     */
    @WorkerThread
    private static void persistRecordBook(RecordBook recordBook) {
        long start = System.currentTimeMillis();

        if (recordBook == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979980L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID(MMKV_ID);
        // The legacy key is removed on every full persist, not only the first one.
        mmkv.remove(LEGACY_KEY);
        StringBuilder builder = new StringBuilder();
        List<RecordBook.Record> records = new ArrayList<RecordBook.Record>();
        // Pending records come before the main records in the code list. Both are written under
        // one list, but loadFromStorage puts every restored record into the main list.
        if (recordBook.getPendingRecords() != null) {
            records.addAll(recordBook.getPendingRecords());
        }
        if (recordBook.getRecords() != null) {
            records.addAll(recordBook.getRecords());
        }
        try {
            for (int i = 0; i < records.size(); i++) {
                RecordBook.Record record = records.get(i);
                builder.append(record.getCode());
                // The separator goes between codes only. Three records x, y, z give x, y, z joined
                // by two separators, with none trailing.
                if (i != records.size() - 1) {
                    builder.append(StringUtils2.decode(""));
                }
            }
            String codes = builder.toString();
            String codesKey = RECORD_CODES_KEY;
            // The old list must be read before it is overwritten, because removeStaleKeys compares
            // it with the new one.
            String oldCodes = mmkv.decodeString(codesKey);
            mmkv.encode(codesKey, codes);
            // The timestamp is written only when the code list write has been reached, so it moves
            // together with the list.
            mmkv.encode(LAST_UPDATE_KEY, System.currentTimeMillis());
            // 删除不用的键
            removeStaleKeys(mmkv, oldCodes, codes);

            Logger2.info(StringUtils2.decode(""), StringUtils2.decode("") + codes);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(StringUtils2.decode(""), StringUtils2.decode("") + e);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979980L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 从 MMKV 中恢复上次持久化的记录集合。
     */
    private static RecordBook loadFromStorage() {
        long start = System.currentTimeMillis();

        RecordBook recordBook = null;
        MMKV mmkv = MMKV.mmkvWithID(MMKV_ID);

        long loadStart = System.currentTimeMillis();

        try {
            String codesString = mmkv.decodeString(RECORD_CODES_KEY);
            // An empty or missing list yields no array, and the method then returns null rather
            // than an empty book.
            String[] codeArray = (!TextUtils.isEmpty(codesString) ? codesString.split(StringUtils2.decode("")) : null);
            if (codeArray != null && codeArray.length != 0) {
                recordBook = new RecordBook();
                ArrayList<RecordBook.Record> records = new ArrayList<RecordBook.Record>();
                recordBook.setRecords(records);
                for (String code : codeArray) {
                    String json = mmkv.decodeString(code);
                    // Codes whose JSON is missing or empty are skipped, so the restored list can
                    // be shorter than the code list.
                    if (!TextUtils.isEmpty(json)) {
                        RecordBook.Record record = JSON.parseObject(json, RecordBook.Record.class);
                        records.add(record);
                    }
                }
            }
            return recordBook;

        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = e.getMessage();
            errorInfo.detail = StringUtils2.decode("");
            StatsReporter3.reportObject(errorInfo);

        } finally {
            // The load time is logged in every case, including after a failure.
            Logger2.info(StringUtils2.decode(""), StringUtils2.decode("") + (System.currentTimeMillis() - loadStart));

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979980L) {
                System.out.println(elapsed + "");
            }
        }
        return recordBook;
    }


    /**
     * 更新内存缓存中 code 相同的记录，并在后台落盘。
     */
    public static void updateItem(final RecordBook.Record updated) {
        long start = System.currentTimeMillis();

        // This may read storage on the calling thread when the soft cache is empty.
        RecordBook book = getCached();

        // Pending and main records are merged into one set so that both lists are searched in a
        // single pass.
        Set<RecordBook.Record> allRecords = new HashSet<RecordBook.Record>();
        if (book != null) {
            if (book.getPendingRecords() != null) {
                allRecords.addAll(book.getPendingRecords());
            }
            if (book.getRecords() != null) {
                allRecords.addAll(book.getRecords());
            }
        }
        if (allRecords.size() > 0) {
            for (final RecordBook.Record record : allRecords) {
                if (updated.getCode().equals(record.getCode())) {
                    // The cached record object is changed in place, so later getCached calls see
                    // the new sections before the background save finishes.
                    record.setSections(updated.getSections());
                    // Each matching record gets its own background save. With no cached book or no
                    // matching code, nothing is written.
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            long start = System.currentTimeMillis();

                            saveRecord(MMKV.mmkvWithID(MMKV_ID), record);

                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1725343979980L) {
                                System.out.println(elapsed + "");
                            }
                        }
                    });
                    Logger2.info(StringUtils2.decode(""), StringUtils2.decode("") + record.getCode() + StringUtils2.decode("") + updated.getSections().size());
                }
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979980L) {
            System.out.println(elapsed + "");
        }
    }
}
