/*
 * Supplies the rows of a widget's list. onCreate fills widgetItems with ten placeholder labels,
 * and getViewAt builds one RemoteViews row for each position, attaching a fill-in intent that
 * carries that position. onDestroy empties the list. getCount reports the fixed ITEM_COUNT, not
 * the list size.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.sunny.qtbz.R

/**
 * 众小部件要想使用列表，需要定义 RemoteViewsService 远程的 ViewSrv，
 * 并实现对应的 RemoteViewsService.RemoteViewsFactory
 * 才能使用 RemoteViews setRemoteAdapter(int appWidgetId, RemoteViews views, Intent intent)来构建列表
 */
class DinosaurRemoteViewsFactory(private val context: Context, intent: Intent) :
    RemoteViewsService.RemoteViewsFactory {
    /**
     * Filled only in onCreate and cleared in onDestroy, while getViewAt reads it directly by
     * position.
     */
    private val widgetItems: MutableList<WidgetItem> = ArrayList()
    private val appWidgetId: Int

    init {
        // Read once at construction and defaults to 0 when the intent lacks the extra.
        appWidgetId = intent.getIntExtra(StringDecoder.decode(""), 0)
    }


    override fun getViewAt(position: Int): RemoteViews {
        // RemoteViews 只支持有极其有限的布局的集合
        val rv = RemoteViews(context.packageName, R.layout.test_widget_item)
        // position runs from 0 to ITEM_COUNT - 1, so position 3 shows "3!".
        rv.setTextViewText(R.id.widget_item, widgetItems[position].text)

        // fill the intent
        val extras = Bundle()
        extras.putInt(StringDecoder.decode(""), position)
        val fillIntent = Intent()
        fillIntent.putExtras(extras)
        // On click, the host merges this intent's extras into the collection's pending-intent
        // template, so each row reports its own position.
        rv.setOnClickFillInIntent(R.id.widget_item, fillIntent)
        return rv
    }

    override fun hasStableIds(): Boolean {
        // This is consistent because getItemId returns the position itself, so a row's id never
        // changes.
        return true
    }

    /**
     * 当这个 widget 首次放到 hosts 中的时候被调用，可以在这里添加一些初始化的逻辑
     */
    override fun onCreate() {
        // 模拟数据
        for (i in 0 until ITEM_COUNT) {
            // With ITEM_COUNT at 10, this adds the labels "0!" through "9!".
            widgetItems.add(WidgetItem("$i!"))
        }
        // 模拟更新时间长一点
        try {
            // Blocks the calling thread for three seconds after the list is filled.
            Thread.sleep(3000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * 调用这个方法来标识更新通过 AppWidgetManager.notifyAppWidgetViewDataChanged(int[], RemoteViews)
     */
    override fun onDataSetChanged() {}

    /**
     * 当 remote adapter 和 widget hosts 断开链接时，这里可以删除所有的内容，在 onDestroy()的时候
     */
    override fun onDestroy() {
        widgetItems.clear()
    }

    override fun getCount(): Int {
        return ITEM_COUNT
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object {
        private const val ITEM_COUNT = 10
    }

    override fun getLoadingView(): RemoteViews? {
        // Returning null lets the host show its default loading view.
        return null
    }

    override fun getViewTypeCount(): Int {
        // Every row uses the single test_widget_item layout.
        return 1
    }
}
