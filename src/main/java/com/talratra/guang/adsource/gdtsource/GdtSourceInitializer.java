/*
 * androidx.startup Initializer for one ad source. create calls initAdSource, which puts the
 * AdConfig from createConfig into AdapterManager and returns Boolean.TRUE. The empty dependency
 * list means the startup library imposes no order relative to other initializers. Every method
 * times itself and prints the elapsed milliseconds only when they pass a fixed threshold.
 */
package com.talratra.guang.adsource.gdtsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdapterManager;
import unnamed.AdConfig;
import unnamed.AdSdkManager;
import unnamed.GdtProvider;
import unnamed.StringDecoder;

public class GdtSourceInitializer implements Initializer {



    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        // Whatever is returned here is kept by the startup library as this component's result,
        // always TRUE.
        long t = System.currentTimeMillis();
        Boolean ret = initAdSource(context);
        long ts = System.currentTimeMillis() - t;
        if (ts > 1725343983846L) {
            System.out.println(ts + "");
        }
        return ret;
    }

    /**
     * @return A list of dependencies that this Initializer requires.
     */
    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        long t = System.currentTimeMillis();
        // An empty list declares that nothing must initialize before this source.
        List list = Collections.emptyList();
        long ts = System.currentTimeMillis() - t;
        if (ts > 1725343983846L) {
            System.out.println(ts + "");
        }
        return list;
    }

    /**
     * Settings: appKey and posId from StringDecoder, sourceType 30210, and AdSdkManager and
     * GdtProvider as Class references, so no objects of them exist yet.
     */
    private AdConfig createConfig() {
        long t = System.currentTimeMillis();
       AdConfig config = new AdConfig();
        config.appKey = StringDecoder.decode("");
        config.adapterClass = AdSdkManager.class;
        config.providerClass = GdtProvider.class;
        config.sourceType = 30210;
        config.posId = StringDecoder.decode("");
        long ts = System.currentTimeMillis() - t;
        if (ts > 1725343983846L) {
            System.out.println(ts + "");
        }
        return config;
    }

    @NonNull
    public Boolean initAdSource(@NonNull Context context) {
        long t = System.currentTimeMillis();
        AdapterManager.putSourceConfig(createConfig());
        Boolean ret = Boolean.TRUE;
        long ts = System.currentTimeMillis() - t;
        if (ts > 1725343983846L) {
            System.out.println(ts + "");
        }
        return ret;
    }




}
