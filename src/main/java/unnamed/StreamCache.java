/*
 * Keeps a process-wide cache of buffered input streams keyed by file path or URI string, together
 * with a byte-array pool of 4 * 1024 * 1024. Each stream is marked right after it opens, so a
 * later getStream or getUriStream for the same key rewinds the cached object with reset instead of
 * opening it again. When reset fails, the stream is reopened. cachedKeys mirrors the map's keys so
 * that clearCache can close and drop each stream and then empty the pool.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import top.zibin.luban.io.BufferedInputStreamWrap;
import top.zibin.luban.io.LruArrayPool;

/**
 * 流操作管理类:缓存输入流
 */
public class StreamCache {

    private final HashSet<String> cachedKeys = new HashSet<>();
    private final ConcurrentHashMap<String, BufferedInputStreamWrap> streamCache = new ConcurrentHashMap<>();
    private final LruArrayPool bytePool = new LruArrayPool(4 * 1024 * 1024);

    private static StreamCache instance;

    public static StreamCache getInstance() {
        // Creates the single instance on first use; the second null check inside the lock stops
        // two threads from both creating one.
        if (instance == null) {
            synchronized (StreamCache.class) {
                if (instance == null) {
                    instance = new StreamCache();
                }
            }
        }
        return instance;
    }

    private BufferedInputStreamWrap openUriStream(ContentResolver resolver, Uri url) {
        BufferedInputStreamWrap stream = null;
        try {
            stream = new BufferedInputStreamWrap(resolver.openInputStream(url));
            int available = stream.available();
            // The mark limit is the available byte count, or 8 << 20 bytes when that count is 0.
            // Reading past it can make a later reset fail, which sends callers down their reopen
            // path.
            stream.mark(available > 0 ? available : 8 << 20);
            streamCache.put(url.toString(), stream);
            cachedKeys.add(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }


    /**
     * 通过文件路径打开并缓存输入流
     *
     * @param key 文件路径
     */
    private BufferedInputStreamWrap openFileStream(String key) {
        BufferedInputStreamWrap stream = null;
        try {
            stream = new BufferedInputStreamWrap(new FileInputStream(key));
            int available = stream.available();
            stream.mark(available > 0 ? available : 8 << 20);
            streamCache.put(key, stream);
            cachedKeys.add(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * 关闭流
     *
     * @param closeable 需要关闭的流
     */
    public static void closeQuietly(Closeable closeable) {
        // The instanceof test is false for null, so a null argument is skipped.
        if (closeable instanceof Closeable) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 清空缓存对象
     */
    public void clearCache() {
        // Each cached stream is closed before its map entry is removed, so no open stream is left
        // behind.
        for (String key : cachedKeys) {
            BufferedInputStreamWrap stream = streamCache.get(key);
            closeQuietly(stream);
            streamCache.remove(key);
        }
        cachedKeys.clear();
        bytePool.clearMemory();
    }

    /**
     * 获取缓存的输入流
     *
     * @param path 文件路径
     * @return 返回输入流
     */
    public InputStream getStream(String path) {
        BufferedInputStreamWrap stream;
        try {
            stream = streamCache.get(path);
            // A cached stream is rewound and the same object is handed to every caller for that
            // path. If reset throws, a fresh stream is opened and replaces the cache entry.
            if (stream != null) {
                stream.reset();
            } else {
                stream = openFileStream(path);
            }
        } catch (Exception e) {
            stream = openFileStream(path);
        }
        return stream;
    }

    /**
     * 获取缓冲字节数组
     *
     * @param capacity 缓冲数组最小容量
     * @return 字节数组
     */
    public byte[] obtainBuffer(int capacity) {
        return bytePool.get(capacity, byte[].class);
    }

    /**
     * 回收缓冲字节数组
     *
     * @param buffer 要回收的数组
     */
    public void recycleBuffer(byte[] buffer) {
        bytePool.put(buffer);
    }

    public InputStream getUriStream(ContentResolver cReSolver, Uri uri) {
        BufferedInputStreamWrap stream;
        try {
            stream = streamCache.get(uri.toString());
            if (stream != null) {
                stream.reset();
            } else {
                stream = openUriStream(cReSolver, uri);
            }
        } catch (Exception e) {
            try {
                // When reset fails for a URI, a plain uncached stream is returned first; only if
                // that open also fails is a cached stream tried.
                return cReSolver.openInputStream(uri);
            } catch (Exception e1) {
                e1.printStackTrace();
                stream = openUriStream(cReSolver, uri);
            }
        }
        return stream;
    }
}
