package unnamed;

import java.util.Comparator;

/** Orders listed ads by their loader's priority, the highest first; items without a loader last. */
public class LoaderPriorityComparator implements Comparator<AdLoaderItem> {
    @Override
    public int compare(AdLoaderItem a, AdLoaderItem b) {
        int pa = a.loader != null ? a.loader.getPriority() : Integer.MIN_VALUE;
        int pb = b.loader != null ? b.loader.getPriority() : Integer.MIN_VALUE;
        return Integer.compare(pb, pa);
    }
}
