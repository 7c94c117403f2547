/*
 * Decides whether an APK action counts as an install or an open, tells an ApkTypeListener, and
 * reports each decision as a stats event. showOpenOrInstallDialog asks the GDTAdSdk manager to
 * show its dialog and stores the returned code in the shared static lastChoice. It acts on code 0
 * at once; for other codes the later button callback routes to installApp or openApp. Those two
 * read lastChoice, not the button pressed, so the type they report depends on the most recent
 * dialog call: 1 means INSTALL and anything else means OPEN. Each method times itself and prints
 * the elapsed milliseconds only when they exceed a fixed limit.
 */
package unnamed;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.apk.GdtApkType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优量汇APK类型裁定工具类
 */

public class AppInstallHelper {
    /**
     * Result code of the last showOpenOrInstallAppDialog call. It starts at -100, which matches no
     * case, so before any dialog is shown both paths report OPEN with choice 2.
     */
    private static int lastChoice = -100;

    /**
     * Reports through onApkTypeDetected, while openApp reports through onApkTypeUpdated.
     */
    public static void installApp(final ApkTypeListener listener) {
        long startTime1 = System.currentTimeMillis();
        handleInstallPath(listener);
        long useTime1 = System.currentTimeMillis() - startTime1;
        if (useTime1 > 1725343983856L) {
            System.out.println(useTime1 + "");
        }
    }

    public static void showOpenOrInstallDialog(final ApkTypeListener listener) {
        long startTime = System.currentTimeMillis();
        int result = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
            @Override
            public void onButtonClick(int which) {
                long startTime1 = System.currentTimeMillis();
                // 在获得操作选择时的回调操作此方法
                if (which == 1) {
                    installApp(listener);
                } else {
                    openApp(listener);
                }
                long useTime1 = System.currentTimeMillis() - startTime1;
                if (useTime1 > 1725343983856L) {
                    System.out.println(useTime1 + "");
                }
            }
        });
        // Stored before the switch so that button callbacks fired later read this code.
        lastChoice = result;
        // Codes 1 and 2 are only reported, with entry -100, and leave the listener to the button
        // callback. Code 0 tells the listener at once that there is no app. Any other code is
        // stored but neither reported nor passed on.
        switch (result) {
            case 2:
                reportChoice(2, -100);
                break;
            case 1:
                reportChoice(1, -100);
                break;
            case 0:
                listener.onApkTypeUpdated(GdtApkType.Type.NO_APP);
                reportChoice(0, -100);
                break;
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1725343983856L) {
            System.out.println(useTime + "");
        }
    }

    /**
     * Puts choice and entry under decoded keys and hands the event to StatsReporter2 through
     * sendOrQueue. Entry is -100 from the dialog, 0 from the install path and 1 from the open
     * path. A JSONException is only printed, so that event is dropped and the caller carries on.
     */
    private static void reportChoice(int choice, int entry) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put(StringUtils2.decode(""), choice);
            json.put(StringUtils2.decode(""), entry);
            StatsReporter2.getInstance(SdkCore.getApplication()).sendOrQueue(StringUtils2.decode(""), json);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1725343983856L) {
            System.out.println(useTime + "");
        }
    }

    private static void handleInstallPath(final ApkTypeListener typeListener) {
        long startTime = System.currentTimeMillis();
        // Example: after the dialog returned 1, a tap gives INSTALL and reportChoice(1, 0); after
        // 2 or 0, or with no dialog yet, it gives OPEN and reportChoice(2, 0).
        if (lastChoice == 1) {
            typeListener.onApkTypeDetected(GdtApkType.Type.INSTALL);
            reportChoice(1, 0);
        } else {
            typeListener.onApkTypeDetected(GdtApkType.Type.OPEN);
            reportChoice(2, 0);
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1725343983856L) {
            System.out.println(useTime + "");
        }
    }

    public static void openApp(final ApkTypeListener listener) {
        long startTime = System.currentTimeMillis();
        handleOpenPath(listener);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1725343983856L) {
            System.out.println(useTime + "");
        }
    }

    private static void handleOpenPath(final ApkTypeListener listener) {
        long startTime = System.currentTimeMillis();
        // Uses the same choice rule as handleInstallPath, but calls onApkTypeUpdated and reports
        // entry 1.
        if (lastChoice == 1) {
            listener.onApkTypeUpdated(GdtApkType.Type.INSTALL);
            reportChoice(1, 1);
        } else {
            listener.onApkTypeUpdated(GdtApkType.Type.OPEN);
            reportChoice(2, 1);
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1725343983856L) {
            System.out.println(useTime + "");
        }
    }
}
