/*
 * Supplies the collection widget's items, building a new DinosaurRemoteViewsFactory from the
 * application context and the binding intent on every request.
 */
package com.dalritro.pipi.wallpaper.widget_new.test

import android.content.Intent
import android.widget.RemoteViewsService
import unnamed.DinosaurRemoteViewsFactory

class GirdWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return DinosaurRemoteViewsFactory(this.applicationContext, intent)
    }
}
