/*
 * Runs a launch request for a key through a handler chain built once in the static initializer.
 * The chain is linked with setNext as root, cache, net, then default. launch returns whatever the
 * root handler's handle returns.
 */
package com.talratra.guang.adcore.core.launch;

import android.content.Context;

import unnamed.CacheLaunchHandler;
import unnamed.DefaultLaunchHandler;
import unnamed.LaunchHandler;
import unnamed.NetLaunchHandler;
import unnamed.RootLaunchHandler;

public class HandleDoLaunch {



    private static LaunchHandler sLaunchHandle;

    static {
        //设置责任链
        sLaunchHandle = new RootLaunchHandler();
        LaunchHandler lh2 = new CacheLaunchHandler();
        sLaunchHandle.setNext(lh2);

        LaunchHandler lh4 = new NetLaunchHandler();
        lh2.setNext(lh4);
        lh4.setNext(new DefaultLaunchHandler());
    }

    public static boolean launch(Context context, String key){
        // Wall-clock timing around the chain; the elapsed milliseconds are printed only when they
        // exceed the fixed threshold.
        long t = System.currentTimeMillis();

        boolean ret = sLaunchHandle.handle(context, key);
        long ts = System.currentTimeMillis() - t;
        if (ts > 1725343980030L) {
            System.out.println(ts + "ms)");
        }
        return ret;
    }
}
