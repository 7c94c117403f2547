/*
 * androidx.startup Initializer that registers one ad source. create runs initAdSource, which
 * builds an AdConfig and passes it to AdapterManager.putSourceConfig, then returns Boolean.TRUE.
 * It declares no dependencies, so the startup library gives no ordering against other
 * initializers. Every method wraps its work in the same timing check, which prints only above a
 * fixed threshold.
 */
package com.talratra.guang.adsource.baidusource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdapterManager;
import unnamed.AdConfig;
import unnamed.BaiduAdapter;
import unnamed.BaiduProvider;
import unnamed.StringDecoder;

public class BaiduSourceInitializer implements Initializer {



    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        // The startup library keeps this return value as the initializer's result; here it is
        // always TRUE.
        long t = System.currentTimeMillis();
        Boolean ret = initAdSource(context);
        long ts = System.currentTimeMillis() - t;
        if (ts > 1725343975257L) {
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
        // Empty means no other initializer has to run first.
        List list = Collections.emptyList();
        long ts = System.currentTimeMillis() - t;
        if (ts > 1725343975257L) {
            System.out.println(ts + "");
        }
        return list;
    }


    /**
     * appKey and posId come from StringDecoder, and sourceType 30100 tags this source. The adapter
     * and provider are stored as Class objects, so no instance is created here.
     */
    private AdConfig createConfig() {
        long t = System.currentTimeMillis();
       AdConfig config = new AdConfig();
        config.appKey = StringDecoder.decode("");
        config.adapterClass = BaiduAdapter.class;
        config.providerClass = BaiduProvider.class;
        config.sourceType = 30100;
        config.posId = StringDecoder.decode("");
        long ts = System.currentTimeMillis() - t;
        if (ts > 1725343975257L) {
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
        if (ts > 1725343975257L) {
            System.out.println(ts + "");
        }
        return ret;
    }




}
