package com.dalritro.pipi.wallpaper;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The test host's widget manager, as Android updates widgets: an update by provider reaches every
 * widget of that provider (Robolectric's own shadow updates only by widget id).
 */
@Implements(AppWidgetManager.class)
public class AppWidgetUpdateShadow extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
