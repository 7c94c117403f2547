/*
 * Collects constants decoded through StringDecoder and a Paths class of shared, mutable directory
 * strings. The initial paths come from the external storage root when the class is initialized.
 * refresh rebuilds them under the app's documents directory when the app both targets and runs on
 * Android 11 or later without all-files access. Code that copied a path before refresh keeps the
 * old value.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

public interface StoragePaths2 {
    /**
     * Each constant is decoded once, when the interface is initialized.
     */
    String TEXT_A = StringDecoder.decode("");
    String SEPARATOR = java.io.File.separator;
    String TEXT_B = StringDecoder.decode("");
    String TEXT_C = StringDecoder.decode("");
    String TEXT_D = StringDecoder.decode("");

    /**
     * Groups twenty-eight decoded constants.
     */
    interface Texts1 {
        String TEXT_01 = StringDecoder.decode("");
        String TEXT_02 = StringDecoder.decode("");
        String TEXT_03 = StringDecoder.decode("");
        String TEXT_04 = StringDecoder.decode("");
        String TEXT_05 = StringDecoder.decode("");
        String TEXT_06 = StringDecoder.decode("");
        String TEXT_07 = StringDecoder.decode("");
        String TEXT_08 = StringDecoder.decode("");
        String TEXT_09 = StringDecoder.decode("");
        String TEXT_10 = StringDecoder.decode("");
        String TEXT_11 = StringDecoder.decode("");
        String TEXT_12 = StringDecoder.decode("");
        String TEXT_13 = StringDecoder.decode("");
        String TEXT_14 = StringDecoder.decode("");
        String TEXT_15 = StringDecoder.decode("");
        String TEXT_16 = StringDecoder.decode("");
        String TEXT_17 = StringDecoder.decode("");
        String TEXT_18 = StringDecoder.decode("");
        String TEXT_19 = StringDecoder.decode("");
        String TEXT_20 = StringDecoder.decode("");
        String TEXT_21 = StringDecoder.decode("");
        String TEXT_22 = StringDecoder.decode("");
        String TEXT_23 = StringDecoder.decode("");
        String TEXT_24 = StringDecoder.decode("");
        String TEXT_25 = StringDecoder.decode("");
        String TEXT_26 = StringDecoder.decode("");
        String TEXT_27 = StringDecoder.decode("");
        String TEXT_28 = StringDecoder.decode("");
    }

    /**
     * Groups twelve decoded constants.
     */
    interface Texts2 {
        String TEXT_01 = StringDecoder.decode("");
        String TEXT_02 = StringDecoder.decode("");
        String TEXT_03 = StringDecoder.decode("");
        String TEXT_04 = StringDecoder.decode("");
        String TEXT_05 = StringDecoder.decode("");
        String TEXT_06 = StringDecoder.decode("");
        String TEXT_07 = StringDecoder.decode("");
        String TEXT_08 = StringDecoder.decode("");
        String TEXT_09 = StringDecoder.decode("");
        String TEXT_10 = StringDecoder.decode("");
        String TEXT_11 = StringDecoder.decode("");
        String TEXT_12 = StringDecoder.decode("");
    }

    class Paths {
        /**
         * Public static fields that are not final, so refresh can replace them.
         */
        public static String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getPath();
        /**
         * Each derived path is built as base + separator + segment, and all of them depend on
         * BASE_DIR.
         */
        public static String BASE_DIR = EXTERNAL_ROOT + SEPARATOR + StringDecoder.decode("");
        public static String SUB_DIR_B = BASE_DIR + SEPARATOR + StringDecoder.decode("");
        /**
         * The package name is joined directly to the decoded suffix, with no separator between
         * them.
         */
        public static String SUB_DIR_C = BASE_DIR + SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.decode("");
        public static String SUB_DIR_D = BASE_DIR + SEPARATOR + StringDecoder.decode("");

        // On Android 11+ without all-files access, the paths are moved into the app's documents directory.
        @TargetApi(Build.VERSION_CODES.R)
        public static void refresh(Context context) {
            long t1 = System.currentTimeMillis();
            ApplicationInfo i = context.getApplicationInfo();
            // Either condition keeps the initial paths. For example, an app targeting SDK 29 on an
            // Android 11 device returns here.
            if (i.targetSdkVersion < Build.VERSION_CODES.R || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                long t2 = System.currentTimeMillis();
                long s = t2 - t1;
                if (s > 1725343982230L) System.out.println(s + "");
                return;
            }
            // With all-files access granted, the external storage paths stay as they are.
            if (Environment.isExternalStorageManager()) {
                long t2 = System.currentTimeMillis();
                long s = t2 - t1;
                if (s > 1725343982230L) System.out.println(s + "");
                return;
            }
            // The root is replaced first because every later path is built from it.
            EXTERNAL_ROOT = FileUtils2.getExternalFilesDirOrInternal(context, Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
            // BASE_DIR must be rebuilt before the subdirectories, which concatenate its new value.
            // The expressions match the initializers, with only the root changed.
            BASE_DIR = EXTERNAL_ROOT + SEPARATOR + StringDecoder.decode("");
            SUB_DIR_B = BASE_DIR + SEPARATOR + StringDecoder.decode("");
            SUB_DIR_C = BASE_DIR + SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.decode("");
            SUB_DIR_D = BASE_DIR + SEPARATOR + StringDecoder.decode("");
            long t2 = System.currentTimeMillis();
            long s = t2 - t1;
            if (s > 1725343982230L) System.out.println(s + "");
        }
    }
}
