/*
 * Reads the display density and sets the shared settings' quality from it: 1 for 120 and 160 dpi,
 * and 2 for 240, 320 and every other density.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.SettingsObject;

public class ScreenQualityHelper {
    public static int getDensityDpi(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Density is taken from the metrics of the window manager's default display.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }

    public static void setQualityForDensity(Context context) {
        int densityDpi = getDensityDpi(context);
        SettingsObject settings = SettingsProvider.getSettings();

        if(densityDpi == 120) { //ldpi
            settings.setQuality(1);
        } else if(densityDpi == 160) { //mdpi
            settings.setQuality(1);
        } else if(densityDpi == 240) { //hdpi
            settings.setQuality(2);
        } else if(densityDpi == 320) { //xhdpi
            settings.setQuality(2);
        } else {
            settings.setQuality(2);
        }
    }
}
