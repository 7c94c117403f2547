/*
 * Static helpers that turn a path into a File through a PathResolver, then return the file only if
 * it exists, or delete it.
 */
package unnamed;

import java.io.File;

public final class FileHelper {
    private FileHelper() {}

    public static File findExistingFile(String path, PathResolver resolver) {
        File file = resolver.get(path);
        return (file != null && file.exists()) ? file : null;
    }

    public static boolean deleteFile(String path, PathResolver resolver) {
        File file = resolver.get(path);
        return file != null && file.exists() && file.delete();
    }
}
