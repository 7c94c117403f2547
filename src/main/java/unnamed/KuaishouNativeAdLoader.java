/*
 * Loads one native ad through KsAdSDK and shows it on request. loadAd defers requestNativeAd until
 * the SDK is ready; on success the first ad is stored, wrapped in a NativeAdWrapper as adObject,
 * and the listener gets onAdLoaded. An error or an empty result calls release and then
 * reportError. showAd later attaches an AdCallback3 to adObject, and getAdInfo reads a field of
 * the stored ad by reflection, so both rely on a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手联盟原生广告加载器
 * 处理原生广告加载和展示
 */
public class KuaishouNativeAdLoader extends BaseBiddingAd {
    
    /**
     * Null until onNativeAdLoad accepts a result; getAdInfo dereferences it without a check.
     */
    private KsNativeAd nativeAd;

    public KuaishouNativeAdLoader(Context context, AdRequest3 adRequest,
                                  PositionConfigBean.PositionConfigItem positionConfig,
                                  AdListener adListener, AdContainer adContainer,
                                  String slotId) {
        super(context, adRequest, positionConfig, adListener, adContainer, slotId);
    }

    /**
     * 获取广告信息
     */
    @Override
    public Object getAdInfo() throws Throwable {
        // 通过反射获取内部的AdInfo对象
        Field adInfoField = nativeAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Required to read a field that is not public; a missing field makes getDeclaredField
        // throw, which getAdInfo passes to its caller.
        adInfoField.setAccessible(true);
        // The cast throws ClassCastException if the field holds another type.
        return (AdInfo) adInfoField.get(nativeAd);
    }

    /**
     * 检查广告是否准备就绪
     */
    @Override
    public boolean isReady() {
        // Returns true whatever the load state, so callers cannot use it to tell whether an ad was
        // loaded.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        AdLogger.logInfo(slotId, StringDecoder.decode("") + positionId);
        renderAd();
    }

    /** Shows the loaded ad: its exposures and clicks go to this loader's listener. */
    private void renderAd() {
        // With no ad loaded, showAd only logs: no callback is attached and no error is raised.
        if (adObject != null) {
            adObject.setCallback(new AdCallback3(adListener, null));
        }
    }

    /**
     * 加载原生广告
     */
    @Override
    public void loadAd() {
        // The request is deferred until the SDK reports it is ready.
        runWhenSdkReady(this::requestNativeAd);
    }

    /**
     * 发送广告加载请求
     */
    private void requestNativeAd() {
        KsAdSDK.getLoadManager().loadNativeAd(
                createSceneBuilder().build(),
                new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        AdLogger.logMessage(slotId, StringDecoder.decode(""));
                        // State is released before the failure is reported, so listeners reacting
                        // to the error see the loader already cleared.
                        release();
                        reportError(code + StringDecoder.decode("") + msg);
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        // A null list, an empty list and a null first element are all treated as
                        // no fill.
                        if (list == null || list.isEmpty() || list.get(0) == null) {
                            release();
                            reportError(StringDecoder.decode(""));
                            return;
                        }
                        nativeAd = list.get(0);
                        // The ad's media extra info is passed on before wrapping, so it is set
                        // before onAdLoaded fires.
                        setExtraParams(nativeAd.getMediaExtraInfo());
                        adObject = new NativeAdWrapper(nativeAd, adListener);
                        // A null listener is allowed; the ad is still stored and wrapped.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                }
        );
    }
}
