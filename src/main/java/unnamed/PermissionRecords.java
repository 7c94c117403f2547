package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The permission requests made since the last answer ({@link PermissionManager}). */
public class PermissionRecords {
    private final Set<String> marked = new HashSet<>();

    public synchronized void mark(String permission) {
        marked.add(permission);
    }

    public synchronized void clear() {
        marked.clear();
    }
}
