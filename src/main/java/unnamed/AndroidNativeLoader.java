/*
 * Implements the native library loader contract on Android by passing names and paths to
 * System.loadLibrary, System.load and System.mapLibraryName, and reads the device's ABI list from
 * Build.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public final class AndroidNativeLoader implements NativeLibraryLoader.LibraryLoader {
    @Override
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }

    @Override
    public String mapLibraryName(String targetLibName) {
        // A name already shaped as lib*.so is returned unchanged, so mapping twice is harmless:
        // "libfoo.so" stays "libfoo.so", while "foo" is mapped to "libfoo.so".
        if (targetLibName.startsWith("lib") && targetLibName.endsWith(".so")) {
            return targetLibName;
        }

        return System.mapLibraryName(targetLibName);
    }

    @Override
    public void markLoaded(String filename) {
        // Takes a full file path, unlike loadLibrary, which takes a bare library name.
        System.load(filename);
    }

    @Override
    public String[] getSupportedAbis() {
        String[] abis;
        // SUPPORTED_ABIS exists only from API 21; older devices fall back to CPU_ABI, plus
        // CPU_ABI2 when that is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS.length > 0) {
            abis = Build.SUPPORTED_ABIS;
        } else if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        } else {
            abis = new String[]{Build.CPU_ABI};
        }
        return abis;
    }

    /**
     * For "libfoo.so" (length 9) this returns substring(3, 6), which is "foo"; a name shorter than
     * six characters makes substring throw.
     */
    @Override
    public String findLibraryPath(String libraryName) {
        // Strips the "lib" prefix and ".so" suffix.
        return libraryName.substring(3, libraryName.length() - 3);
    }
}
