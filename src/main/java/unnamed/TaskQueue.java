package unnamed;

import java.util.List;

public interface TaskQueue {
    int getCount();

    void removeTasks(List<Integer> ids);

    void clearQueue();

    boolean containsId(int id);

    boolean addTask(DownloadListener listener);

    boolean removeTask(DownloadListener listener);
}
