/*
 * Loads one draw ad through the KsAdSDK load manager and shows it by adding its view to the
 * container supplied at construction. loadAd waits for runWhenSdkReady and then calls
 * requestDrawAd. A successful load callback keeps the first ad of the returned list in drawAd,
 * builds an interaction listener that passes clicks and impressions on to the inherited
 * adListener, and then reports onAdLoaded. A no-fill or error result goes through notifyLoadFailed
 * and reportError instead. showAd can attach the view only after that callback has stored drawAd.
 * The static helpers read or write the loader's fields, so the anonymous callbacks reach that
 * state through named methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The superclass BaseBiddingAd supplies slotId, adListener, adContainer, positionId,
 * runWhenSdkReady, createSceneBuilder, setExtraParams, notifyLoadFailed and reportError, none of
 * which is declared in this class.
 */
public class DrawAdLoader extends BaseBiddingAd {
    /**
     * Passes every argument straight to the superclass; drawAd and interactionListener stay null
     * until a load succeeds.
     */
    public DrawAdLoader(Context context, AdRequest3 request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdContainer container, String positionId) {
        super(context, request, item, listener, container, positionId);
    }
    /**
     * Written only by setDrawAd from the success branch of onDrawAdLoad. A later no-fill or error
     * does not clear it, so it keeps the ad from any earlier successful load.
     */
    private KsDrawAd drawAd;

    /**
     * Static setter used from the anonymous load callback; it returns the ad it stored, so the
     * caller could chain on it.
     */
    public static KsDrawAd setDrawAd(DrawAdLoader loader, KsDrawAd ad) {
        long startTime = System.currentTimeMillis();
        loader.drawAd = ad;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return ad;
    }

    /**
     * Returns the inherited adListener. getLoadHandler, getLoadCallback, getLoadSink,
     * getLoadReceiver and getLoadObserver return the same field, so a null check through one
     * helper and a call through another see the same object.
     */
    public static AdListener getLoadListener(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener loadListener = loader.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return loadListener;
    }

    /**
     * Returns the inherited slotId, not the positionId field. getSlotId, getSlotTag, getAdTag,
     * getErrorTag, getPositionTag, getSlotName, getSlotKey and getSlotLabel return the same string
     * and serve as log tags in the callbacks.
     */
    public static String getPositionId(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String positionId = loader.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return positionId;
    }

    /**
     * Assigns no field: it passes the string to the inherited reportError, exactly as
     * notifyLoadError does. The no-fill branch of onDrawAdLoad calls it.
     */
    public static void setPositionId(DrawAdLoader loader, String positionId) {
        long startTime = System.currentTimeMillis();
        loader.reportError(positionId);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
    }

    public static String getSlotId(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String positionId = loader.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return positionId;
    }

    public static AdListener getLoadHandler(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener loadListener = loader.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return loadListener;
    }

    public static AdListener getLoadCallback(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener loadListener = loader.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return loadListener;
    }

    /**
     * Returns the listener built in onDrawAdLoad, or null before the first successful load.
     */
    public static KsDrawAd.AdInteractionListener getInteractionListener(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        KsDrawAd.AdInteractionListener interactionListener = loader.interactionListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return interactionListener;
    }

    public static String getSlotTag(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String positionId = loader.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return positionId;
    }

    public static AdListener getLoadSink(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener loadListener = loader.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return loadListener;
    }

    public static AdListener getLoadReceiver(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener loadListener = loader.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return loadListener;
    }

    public static String getAdTag(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String positionId = loader.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return positionId;
    }

    /**
     * Stores the listener so that showAd can attach it to the ad again before adding the view;
     * returns it unchanged.
     */
    public static KsDrawAd.AdInteractionListener setInteractionListener(DrawAdLoader loader, KsDrawAd.AdInteractionListener interactionListener) {
        long startTime = System.currentTimeMillis();
        loader.interactionListener = interactionListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return interactionListener;
    }

    public static AdListener getLoadObserver(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener loadListener = loader.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return loadListener;
    }

    public static String getErrorTag(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String positionId = loader.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return positionId;
    }

    /**
     * Both notifyNoFill and notifyLoadFailed call the inherited notifyLoadFailed, so a no-fill
     * result and an SDK error reach the superclass the same way.
     */
    public static void notifyNoFill(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.notifyLoadFailed();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
    }

    public static void notifyLoadFailed(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.notifyLoadFailed();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
    }

    public static String getPositionTag(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String positionId = loader.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return positionId;
    }

    public static String getSlotName(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String positionId = loader.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return positionId;
    }

    public static String getSlotKey(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String positionId = loader.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return positionId;
    }

    public static String getSlotLabel(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String positionId = loader.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return positionId;
    }

    /**
     * Used by onError, which passes the error code and message concatenated around a decoded
     * string. The text goes to the inherited reportError.
     */
    public static void notifyLoadError(DrawAdLoader loader, String positionId) {
        long startTime = System.currentTimeMillis();
        loader.reportError(positionId);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
    }

    /**
     * Returns the stored ad, or null if no load has succeeded yet. Inside onDrawAdLoad it is
     * called only after setDrawAd, so there it is never null.
     */
    public static KsDrawAd getDrawAd(DrawAdLoader loader) {
        long startTime = System.currentTimeMillis();
        KsDrawAd drawAd = loader.drawAd;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return drawAd;
    }

    /**
     * Built in onDrawAdLoad and attached to drawAd both at load time and in showAd.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    /**
     * Requires a loaded drawAd, or getClass throws NullPointerException. getDeclaredField looks
     * only at fields declared on the runtime class of drawAd, not its superclasses; if the name is
     * absent the NoSuchFieldException escapes through the throws clause.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        Field declaredField = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // The field is not public, so reading it by reflection needs the access check switched off
        // first.
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(drawAd);
        // Only the first entry is returned. A null template or an empty adInfoList gives null, and
        // a list holding two entries still yields just index 0.
        AdInfo adInfo = adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return adInfo;
    }

    /**
     * Reports ready without checking drawAd, even before any load; showAd does its own null
     * checks, so calling it too early adds nothing.
     */
    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
        return true;
    }

    @Override
    public void showAd(Activity activityContext) {
        long startTime = System.currentTimeMillis();

        // Every condition must hold or the method does nothing, without reporting anything. The
        // parent check matters because Android's ViewGroup.addView throws IllegalStateException
        // for a view that already has a parent, so a second showAd on an attached view is skipped.
        if (drawAd != null && activityContext != null && drawAd.getDrawView(activityContext).getParent() == null && adContainer != null && adContainer.getContainerView() != null) {
            AdLogger.logShow(slotId, StringDecoder.decode("") + positionId);
            // The listener is set again right before the view is added, on top of the attachment
            // made at load time.
            this.drawAd.setAdInteractionListener(interactionListener);
            this.adContainer.getContainerView().addView(this.drawAd.getDrawView(activityContext));
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
    }

    /**
     * Returns at once. The request runs only when runWhenSdkReady invokes the lambda, so callers
     * learn the outcome only through adListener.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        runWhenSdkReady(() -> {
            requestDrawAd();
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
    }

    /**
     * Sends one request built from the inherited createSceneBuilder; the result arrives in exactly
     * one of the two callbacks below, as implemented here.
     */
    private void requestDrawAd() {
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(DrawAdLoader.getSlotName(DrawAdLoader.this), StringDecoder.decode(""));
                // Only the first ad is used. A null list, an empty list or a null first element
                // counts as no fill; with three ads returned, index 0 is kept and the other two
                // are dropped.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    setDrawAd(DrawAdLoader.this, adList.get(0));
                    // Passes the ad's media extra info to the superclass before the listener
                    // exists or onAdLoaded is sent.
                    setExtraParams(getDrawAd(DrawAdLoader.this).getMediaExtraInfo());
                    // Clicks and impressions are passed on to adListener; the five video callbacks
                    // only write log events and notify nobody.
                    setInteractionListener(DrawAdLoader.this, new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long startTime = System.currentTimeMillis();
                            AdLogger.logEvent(DrawAdLoader.getAdTag(DrawAdLoader.this), StringDecoder.decode(""));
                            // The check and the call go through different helpers, but both read
                            // adListener, so onAdClicked runs only when a listener is set.
                            if (getLoadCallback(DrawAdLoader.this) != null) {
                                getLoadSink(DrawAdLoader.this).onAdClicked();
                            }
                            long endTime = System.currentTimeMillis();
                            long duration = endTime - startTime;
                            if(duration > 1725343975212L){
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long startTime = System.currentTimeMillis();
                            AdLogger.logEvent(DrawAdLoader.getSlotId(DrawAdLoader.this), StringDecoder.decode(""));
                            // Same pattern as onAdClicked: both helpers read adListener, so
                            // onAdShow reaches it only when it is non-null.
                            if (getLoadHandler(DrawAdLoader.this) != null) {
                                getLoadReceiver(DrawAdLoader.this).onAdShow();
                            }
                            long endTime = System.currentTimeMillis();
                            long duration = endTime - startTime;
                            if(duration > 1725343975212L){
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long startTime = System.currentTimeMillis();
                            // Video playback events below are logged under the slot id and are not
                            // passed on to adListener.
                            AdLogger.logEvent(getPositionId(DrawAdLoader.this), StringDecoder.decode(""));
                            long endTime = System.currentTimeMillis();
                            long duration = endTime - startTime;
                            if(duration > 1725343975212L){
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            long startTime = System.currentTimeMillis();
                            AdLogger.logEvent(getErrorTag(DrawAdLoader.this), StringDecoder.decode(""));
                            long endTime = System.currentTimeMillis();
                            long duration = endTime - startTime;
                            if(duration > 1725343975212L){
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            long startTime = System.currentTimeMillis();
                            AdLogger.logEvent(getPositionTag(DrawAdLoader.this), StringDecoder.decode(""));
                            long endTime = System.currentTimeMillis();
                            long duration = endTime - startTime;
                            if(duration > 1725343975212L){
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            long startTime = System.currentTimeMillis();
                            AdLogger.logEvent(getSlotKey(DrawAdLoader.this), StringDecoder.decode(""));
                            long endTime = System.currentTimeMillis();
                            long duration = endTime - startTime;
                            if(duration > 1725343975212L){
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            long startTime = System.currentTimeMillis();
                            AdLogger.logEvent(getSlotLabel(DrawAdLoader.this), StringDecoder.decode(""));
                            long endTime = System.currentTimeMillis();
                            long duration = endTime - startTime;
                            if(duration > 1725343975212L){
                                System.out.println(duration + "");
                            }
                        }
                    });
                    // Attaches the listener as soon as it is built, so events can arrive even
                    // before showAd attaches it again.
                    getDrawAd(DrawAdLoader.this).setAdInteractionListener(getInteractionListener(DrawAdLoader.this));
                    // onAdLoaded fires only after drawAd, the extra params and the listener are
                    // all in place, so a listener that calls showAd from onAdLoaded finds
                    // everything it checks ready except the container.
                    if (getLoadObserver(DrawAdLoader.this) != null) {
                        getLoadListener(DrawAdLoader.this).onAdLoaded();
                    }
                } else {
                    // No fill is reported twice: once as a load failure and once through
                    // reportError with a fixed decoded message. The onAdLoaded path is skipped
                    // entirely.
                    notifyNoFill(DrawAdLoader.this);
                    setPositionId(DrawAdLoader.this, StringDecoder.decode(""));
                }
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if(duration > 1725343975213L){
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onError(int code, String msg) {
                long startTime = System.currentTimeMillis();
                // Logs the numeric code and message, then sends the same pair to notifyLoadFailed
                // and reportError in that order; an error code of 5 makes each built string start
                // with "5".
                AdLogger.logInfo(getSlotTag(DrawAdLoader.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // Failure is signalled before the error text is reported, matching the order used
                // in the no-fill branch.
                notifyLoadFailed(DrawAdLoader.this);
                notifyLoadError(DrawAdLoader.this, code + StringDecoder.decode("") + msg);
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if(duration > 1725343975213L){
                    System.out.println(duration + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration > 1725343975213L){
            System.out.println(duration + "");
        }
    }
}
