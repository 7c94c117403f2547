/*
 * Replaces the context's bindService under Robolectric. On the first bind to a component class, it
 * builds that service with Robolectric, calls onCreate and onBind, and caches the returned binder
 * by class name. Later binds to the same class reuse that binder, so the service is not created
 * again. Each connection gets the component name and binder through a task posted to the main
 * looper, so onServiceConnected runs only once that looper is idled.
 */
package com.dalritro.pipi.wallpaper;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The test host's binding to the app's own services, as Android binds them: the first binding
 * creates the service, and each connection gets the service's name and its binder.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ServiceBindingShadow extends ShadowContextImpl {

    private static final Map<String, IBinder> binders = new HashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = intent.getComponent();
        IBinder binder = binders.get(name.getClassName());
        if (binder == null) {
            Service service;
            try {
                service = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent).get();
            } catch (ClassNotFoundException e) {
                // A component whose class cannot be loaded is not bound: the method returns false
                // and posts no callback.
                return false;
            }
            service.onCreate();
            binder = service.onBind(intent);
            binders.put(name.getClassName(), binder);
        }
        IBinder connected = binder;
        // The binder goes into a final local so the lambda can capture it. The callback is posted
        // rather than called directly, so the caller returns before the connection arrives.
        new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, connected));
        return true;
    }
}
