/*
 * Keeps ad strategy tables in step across three places: a list of requested records, the in-memory
 * repository from AdConfigCache, and protobuf files stored one per code under a cache directory.
 * syncTables and syncFromArray give each requested record the sections that findStrategyTables
 * finds, hand the whole list to the callback at once, and then pass records without sections to
 * downloadTables. Downloads go through the loader set by setLoader. Each successful download
 * re-reads the cache file through loadOrDownload, which either saves a snapshot built from the
 * parsed strategy or asks the loader to download again. Every method times itself and prints the
 * elapsed time only when it exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.android.volley.Response;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * 广告策略缓存管理器
 * 维护广告配置策略Record本地文件缓存
 * 缓存内容为AdAutoStrategy —— pb序列化广告策略数据结构
 *
 * 注意:策略的下载与解析应在子线程操作，防止阻塞UI
 */
public class StrategyCacheManager {
  private static final String cacheDirName = StringDecoder.decode("");
  private static final String storageType = null;
  /**
   * Holds the application context taken from SdkCore in getInstance; it is used only to find the
   * storage root in getCacheFile.
   */
  private final Context appContext;
  /**
   * Stays null until setLoader is called; downloadTables and loadOrDownload call it without a null
   * check, so it must be set before any sync that finds missing tables.
   */
  private CallbackDispatcher loader;
  private static StrategyCacheManager instance;

  private StrategyCacheManager(Context context) {
    appContext = context;
  }

  /**
   * Creates the single instance lazily on the first call, using the application context from
   * SdkCore.
   */
  public static StrategyCacheManager getInstance() {
    final long startTime = System.currentTimeMillis();
    if (instance == null) {
      instance = new StrategyCacheManager(SdkCore.getApplication());
    }
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
    return instance;
  }

  /***
   *
   * 根据策略编号从Record中寻找对应广告配置表
   * @param record 所有广告配置表缓存数据
   * @param code 广告配置表编号
   * @return 广告配置表,优先在 records 中查找，其次在 pendingRecords 中查找
   */
  private ArrayList<RecordBook.Section> findStrategyTables(RecordBook record, 
                                                           String code) {
    final long startTime = System.currentTimeMillis();
    if (record == null) {
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1725343979837L) {
        System.out.println(duration+"");
      }
      return null;
    }

    // Confirmed records are searched before pending ones, so when a code appears in both, the
    // sections from getRecords win: if code A has two sections in records and one in pending, the
    // two are returned.
    if (record.getRecords() != null && record.getRecords().size() > 0) {
      for (RecordBook.Record item : record.getRecords()) {
        if (code.equals(item.getCode())) {
          final long duration = System.currentTimeMillis() - startTime;
          if (duration > 1725343979837L) {
            System.out.println(duration+"");
          }
          // The stored sections list is returned as is and may be empty; the final null return
          // means neither list holds the code, and the sync methods log the two cases differently.
          return item.getSections();
        }
      }
    }

    if (record.getPendingRecords() != null && record.getPendingRecords().size() > 0) {
      for (RecordBook.Record item : record.getPendingRecords()) {
        if (code.equals(item.getCode())) {
          final long duration = System.currentTimeMillis() - startTime;
          if (duration > 1725343979837L) {
            System.out.println(duration+"");
          }
          return item.getSections();
        }
      }
    }
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
    return null;
  }

  /***
   *
   * 下载广告配置表
   * 当无法找到本地缓存时会调用此方法下载
   */
  /***
   *
   * 这个方法会将 pendingTables 中的每个策略表加入 aggregated 中，
   * 对没有配置数据的策略表发起下载。
   * 随后在后台任务中最多等待30秒，并记录等待结果、剩余数量与耗时。
   * */
  private void downloadTables(List<RecordBook.Record> aggregated,
                              List<RecordBook.Record> pendingTables) {
    final long startTime = System.currentTimeMillis();
    if (pendingTables.size() == 0) {
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1725343979837L) {
        System.out.println(duration+"");
      }
      return;
    }

    // One count per pending record, so the latch reaches zero only when every record has either
    // brought its own sections or had its download answered; with three records of which one
    // already has sections, the count is two after the loop.
    final CountDownLatch latch = new CountDownLatch(pendingTables.size());
    final long startDownloadTime = System.currentTimeMillis();
    for (RecordBook.Record record : pendingTables) {
      final String title = record.getTitle();
      final String code = record.getCode();
      aggregated.add(record);

      if (record.getSections() != null && record.getSections().size() > 0) {
        // 当前策略表已含有配置数据，则可直接处理
        latch.countDown();
      } else {
        // 当前策略表无配置数据，则需下载
        loader.download(code, title, new BidCallback() {
          @Override
          public void onFail(String code) {
            final long startTime = System.currentTimeMillis();
            latch.countDown();
            final long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343979837L) {
              System.out.println(duration+"");
            }
          }

          @Override
          public void onSuccess(Object object) {
            final long startTime = System.currentTimeMillis();
            handleSuccess((String) object);
            final long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343979837L) {
              System.out.println(duration+"");
            }
          }
          public void handleSuccess(String result) {
            final long startTime = System.currentTimeMillis();
            // The count goes down before loadOrDownload reads the cache file, so the waiting task
            // may finish while that read, or a further redownload request, is still running.
            latch.countDown();
            loadOrDownload(code, title);
            final long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343979837L) {
              System.out.println(duration+"");
            }
          }
        });
      }
    }

    // The wait runs on TaskExecutor, so downloadTables returns as soon as the downloads are
    // started; the task only logs whether the latch reached zero in time, how many counts remain,
    // and the milliseconds since the downloads began.
    TaskExecutor.execute(() -> {
      final long taskStartTime = System.currentTimeMillis();
      try {
        boolean status = latch.await(30, TimeUnit.SECONDS);
        String statusText = StringDecoder.decode(status ? "" : "");
        long duration = System.currentTimeMillis() - startDownloadTime;
        AdLogger.info(StringDecoder.decode("") , StringDecoder.decode("") + statusText + StringDecoder.decode("") + latch.getCount() + StringDecoder.decode("") + duration + StringDecoder.decode(""));
      } catch (InterruptedException ignored) {
      }
      final long duration1 = System.currentTimeMillis() - taskStartTime;
      if (duration1 > 1725343979837L) {
        System.out.println(duration1+"");
      }
    });
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
  }

  /***
   *
   * 删除缓存文件
   * @param file 缓存文件
   */
  /***
   *
   * 这个方法实现了删除文件的功能。它会检查文件是否存在，如果存在则尝试删除该文件。
   * 删除时发生异常会记录文件路径并返回 false。
   * */
  public boolean deleteFile(File file) {
    final long startTime = System.currentTimeMillis();
    // A null or missing file yields false without touching the disk; File.delete reports its own
    // failure as false, and only a thrown exception, such as a SecurityException, reaches the
    // warning log.
    if (file != null && file.exists()) {
      try {
        boolean deletedResult = file.delete();
        final long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343979837L) {
          System.out.println(duration+"");
        }
        return deletedResult;
      } catch (Exception e) {
        AdLogger.warn(null, StringDecoder.decode("") + file.getAbsoluteFile());
      }
    }
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
    return false;
  }

  /***
   *
   * 缓存广告配置表
   * @param item 广告配置表缓存数据
   */
  /***
   *
   * 这个方法实现了缓存广告表的功能。它会调用 AdConfigCache.saveAdCacheData()
   * 方法将广告表数据缓存起来。
   * */
  public void cacheTable(RecordBook.Record item) {
    final long startTime = System.currentTimeMillis();
    // Delegates to AdConfigCache without any check, so a null item is passed on as is.
    AdConfigCache.saveAdCacheData(item);
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
  }

  /***
   *
   * 设置数据加载器
   * @param loader 数据加载器
   */
  /***
   *
   * 这个方法实现了对数据加载器的设置功能。它会将传入的 loader 对象设置为当前类的加载器，以便于后续使用。
   * */
  public void setLoader(CallbackDispatcher loader) {
    final long startTime = System.currentTimeMillis();
    this.loader = loader;
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
  }

  @WorkerThread
  public void syncFromArray(final JSONArray array, Response.Listener<List<RecordBook.Record>> callback) {
    final long startTime = System.currentTimeMillis();
    /***
     *
     * 同步策略配置表
     * 如果本地没有该配置表的缓存则会被写入下载列表
     * 下载列表不为空时会调用downloadTables方法发起下载
     * @param array 策略配置表数组
     * @param callback 数据返回回调
     */
    if (array == null || array.length() == 0) {
      // A null or empty array answers with null, while syncTables answers the same case with an
      // empty list; the callback is treated as optional only on this path.
      if (callback != null) {
        callback.onResponse(null);
      }
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1725343979837L) {
        System.out.println(duration+"");
      }
      return;
    }

    List<RecordBook.Record> pending = new ArrayList<>();
    List<RecordBook.Record> aggregated = new ArrayList<>();
    // The repository is read once and shared by every lookup in the loop.
    RecordBook record = AdConfigCache.getAdRepository();

    for (int index = 0; index < array.length(); index++) {
      // Each element is turned back into JSON text and mapped onto a Record by fastjson.
      RecordBook.Record item = JSON.parseObject(array.optJSONObject(index).toString(), RecordBook.Record.class);
      ArrayList<RecordBook.Section> tables = findStrategyTables(record, item.getCode());
      // Found sections are copied onto the requested item; a code that is unknown or has empty
      // sections is logged with one of two messages and queued for download, yet it is still added
      // to the aggregated list without sections.
      if (tables != null && tables.size() > 0) {
        item.setSections(tables);
        aggregated.add(item);
      } else {
        if (tables == null) {
          AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + item.getCode() + StringDecoder.decode(""));
        } else {
          AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + item.getCode() + StringDecoder.decode(""));
        }
        pending.add(item);
        aggregated.add(item);
      }
    }
    // The callback gets the full list before any download starts, so records still waiting for
    // tables reach it without sections.
    callback.onResponse(aggregated);

    if (pending.size() > 0) {
      downloadTables(aggregated, pending);
    }
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
  }

  /**
   * 读取策略配置表，
   * @param code 策略表编号
   * @return 策略配置表
   */
  @Nullable
  public AdAutoStrategyProto.AdAutoStrategy readStrategy(String code) throws Exception {
    final long startTime = System.currentTimeMillis();

    /**
     * 读取指定编号的策略配置表
     * @param code 策略表编号
     * @return 策略配置表
     */
    File file = getCacheFile(code);
    AdAutoStrategyProto.AdAutoStrategy strategy = null;
    // A missing or unreadable file returns null rather than throwing; errors while parsing an
    // existing file propagate to the caller.
    if (file.exists() && file.canRead()) {
      strategy = parseStrategy(file);
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1725343979837L) {
        System.out.println(duration+"");
      }
      return strategy;
    }
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
    return null;
  }

  /**
   * 获取缓存策略配置表文件
   * @param code 策略配置表编号
   * @return 策略配置表文件
   */
  public File getCacheFile(String code) {
    final long startTime = System.currentTimeMillis();
    // The root comes from FileUtils2 with the storageType constant, and the code is used directly
    // as the file name inside cacheDirName.
    final File root = FileUtils2.getExternalFilesDirOrInternal(appContext, storageType);
    final File dir = new File(root, cacheDirName);
    // The directories are created as a side effect, so even a lookup for a code that has no file
    // leaves the cache directory in place; the result of mkdirs is not checked.
    if (!dir.exists()) {
      dir.mkdirs();
    }
    final File retfile = new File(dir, code);
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
    return retfile;
  }

  /**
   * @param records必须参数
   * @param callback 同步完成后返回
   */
  @WorkerThread
  public void syncTables(final ArrayList<RecordBook.Record> records,
                         Response.Listener<List<RecordBook.Record>> callback) {
    final long startTime = System.currentTimeMillis();
    /**
     * 同步策略配置表
     * @param records 策略配置表
     * @param callback 同步完成后返回
     */
    if (records == null || records.size() == 0) {
      if (callback != null) {
        // An empty list, not null, is the answer here, unlike syncFromArray.
        callback.onResponse(new ArrayList<RecordBook.Record>());
      }
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1725343979837L) {
        System.out.println(duration+"");
      }
      return;
    }

    List<RecordBook.Record> pending = new ArrayList<>();
    List<RecordBook.Record> aggregated = new ArrayList<>();
    RecordBook record = AdConfigCache.getAdRepository();

    // Uses the same matching as syncFromArray, but the caller's own Record objects are changed in
    // place by setSections.
    for (int index = 0; index < records.size(); index++) {
      RecordBook.Record item = records.get(index);
      ArrayList<RecordBook.Section> tables = findStrategyTables(record, item.getCode());
      if (tables != null && tables.size() > 0) {
        item.setSections(tables);
        aggregated.add(item);
      } else {
        if (tables == null) {
          AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + item.getCode() + StringDecoder.decode(""));
        } else {
          AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + item.getCode() + StringDecoder.decode(""));
        }
        pending.add(item);
        aggregated.add(item);
      }
    }

    callback.onResponse(aggregated);

    if (pending.size() > 0) {
      downloadTables(aggregated, pending);
    }
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
  }

  /**
   * 若策略表本地缓存不存在 则去下载
   * @param code
   */
  public void loadOrDownload(String code, String title) {
    final long startTime = System.currentTimeMillis();
    /**
     * 当策略表本地缓存不存在时调用loader获取
     * @param code 策略配置表编号,
     * @param title 表名
     */
    AdAutoStrategyProto.AdAutoStrategy strategy = null;
    try {
      // A read or parse error is printed and treated as no strategy, which leads to a redownload
      // below.
      strategy = readStrategy(code);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // A strategy with no tables counts as missing; for example, a file that parses to an empty
    // message also triggers loader.redownload.
    if (strategy == null
            || strategy.getAdAutoStrategyTablesList() == null
            || strategy.getAdAutoStrategyTablesList().size() <= 0) {
      AdLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + code);
      loader.redownload(code, title);
    } else {
      // Otherwise the parsed strategy is turned into a Record, given the requested title, and
      // saved as a snapshot in AdConfigCache.
      RecordBook.Record table = StrategyTableFactory.create(strategy);
      table.setTitle(title);
      AdConfigCache.saveAdCacheSnapshot(table);
    }
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
  }

  /**
   * 获取一个可读的文件
   * @param code
   * @return
   */
  public File getReadableFile(String code) {
    final long startTime = System.currentTimeMillis();
    /**
     * 获取一个可读的文件
     * @param code 策略配置表编号
     * @return 策略配置表
     */
    File file = getCacheFile(code);
    // Performs the same checks as readStrategy but returns the file itself instead of parsing it;
    // null means the file is missing or unreadable.
    if (file.exists() && file.canRead()) {
      final long duration = System.currentTimeMillis() - startTime;
      if (duration > 1725343979837L) {
        System.out.println(duration+"");
      }
      return file;
    }
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
    return null;
  }

  @Nullable
  /**
   * 解析策略配置表
   * @param file 策略配置表文件
   * @return 策略配置表
   */
  public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File file) throws Exception {
    final long startTime = System.currentTimeMillis();
    AdAutoStrategyProto.AdAutoStrategy strategy;
    // The try-with-resources block closes the stream even when parseFrom throws; parseFrom reads
    // the stream to its end as one message.
    try (FileInputStream inputStream = new FileInputStream(file)) {
      strategy = AdAutoStrategyProto.AdAutoStrategy.parseFrom(inputStream);
    }
    final long duration = System.currentTimeMillis() - startTime;
    if (duration > 1725343979837L) {
      System.out.println(duration+"");
    }
    return strategy;
  }
}
