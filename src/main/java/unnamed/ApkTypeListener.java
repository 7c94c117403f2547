package unnamed;

import com.talratra.guang.adsource.gdtsource.apk.GdtApkType;

/**
 * APK类型变化监听器
 */
public interface ApkTypeListener {

    /**
     * APK类型检测完成
     */
    void onApkTypeDetected(GdtApkType.Type type);

    /**
     * APK类型更新
     */
    void onApkTypeUpdated(GdtApkType.Type updatedType);
}
