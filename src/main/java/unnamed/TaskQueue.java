/*
 * Queue of download tasks: adding and removing go by FileDownloadListener, while lookup and bulk
 * removal go by integer id.
 */
package unnamed;

import java.util.List;

import com.liulishuo.filedownloader.FileDownloadListener;

public interface TaskQueue {
    int getCount();

    void removeTasks(List<Integer> ids);

    void clearQueue();

    boolean containsId(int id);

    boolean addTask(FileDownloadListener listener);

    boolean removeTask(FileDownloadListener listener);
}
