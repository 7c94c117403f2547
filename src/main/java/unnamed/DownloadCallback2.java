package unnamed;

import java.io.File;

/**
 * 下载回调
 */
public interface DownloadCallback2 {
    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载成功
     *
     * @param url  文件的真实地址
     * @param file 文件
     */
    void onFileReady(String url, File file);

    /**
     * 异常
     *
     * @param url       文件的真实地址
     * @param throwable 错误
     */
    void onError(String url, Throwable throwable);
}
