/*
 * Static entry points that load a native library or create configured NativeLoader instances,
 * along with the callback interfaces those loaders use. Every load overload fills the arguments it
 * omits with null and calls loadLibraryFull. That method makes a new NativeLoader for each call,
 * so no loader state carries over from one load to the next.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class NativeLibraryLoader {
    private NativeLibraryLoader() { }

    public static NativeLoader createLoader() {
        return new NativeLoader().withDefaults();
    }

    public static NativeLoader createLoaderWithLogger(LibraryLogger logger) {
        return new NativeLoader().withLogger(logger);
    }

    public static void loadLibraryWithPath(Context ctx, String libraryName, String filesDirPath) {
        loadLibraryFull(ctx, libraryName, filesDirPath, null);
    }

    public static void loadLibraryWithListener(Context ctx, String libraryName, LoadListener listener) {
        loadLibraryFull(ctx, libraryName, null, listener);
    }

    public static NativeLoader createInstaller() {
        return new NativeLoader().withInstaller();
    }

    public static void loadLibrary2(Context ctx, String libraryName) {
        loadLibraryFull(ctx, libraryName, null, null);
    }

    /**
     * filesDirPath and listener may each be null, and the shorter overloads pass null for
     * whichever they leave out.
     */
    public static void loadLibraryFull(Context ctx, String libraryName, String filesDirPath, LoadListener listener) {
        new NativeLoader().load(ctx, libraryName, filesDirPath, listener);
    }

    public interface LibraryLogger {
        void log(String message);
    }

    public interface LibraryInstaller {
        /**
         * Receives the candidate ABIs, the library file name and the output file, plus the
         * requesting loader so an implementation can call back into it.
         */
        void install(Context ctx, String[] abis, String libraryFileName, File outFile, NativeLoader loader);
    }

    public interface LibraryLoader {
        void loadLibrary(String path);

        void markLoaded(String libraryName);

        String mapLibraryName(String libraryName);

        String findLibraryPath(String libraryName);

        String[] getSupportedAbis();
    }

    public interface LoadListener {
        void failed(Throwable throwable);

        void success();
    }
}
