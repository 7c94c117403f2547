package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig

/**
 * 照片轮播类小组件的共同部分：同编辑页 [createProvider] 的预览画出背景与边框，
 * 按设置的轮播间隔换下一张照片（[drawPhotos] 画出第 photoIndex 张）
 */
abstract class PhotoCarouselWidget(widgetId: Int, widgetData: ExecEntity) :
    ImageWidget(widgetId, widgetData, R.layout.layout_widget_picture_remote, R.id.ivBg, false) {

    private val handler = Handler(Looper.getMainLooper())
    private var photoIndex = 0

    private val nextPhoto = object : Runnable {
        override fun run() {
            photoIndex++
            drawWidget()
            handler.postDelayed(this, config().pollingInterval.interval)
        }
    }

    private fun config() = widgetData.parseConfig(PictureConfig::class.java)
        ?: PictureConfig.createByType(widgetData.code)

    protected abstract fun createProvider(): WidgetEditProvider

    protected abstract fun drawPhotos(context: Context, view: View, provider: WidgetEditProvider, config: PictureConfig, photoIndex: Int)

    override fun onStart() {
        handler.postDelayed(nextPhoto, config().pollingInterval.interval)
    }

    override fun onStop() {
        handler.removeCallbacks(nextPhoto)
    }

    override fun drawView(context: Context): View {
        val provider = createProvider()
        val view = LayoutInflater.from(context).inflate(provider.getLayoutRes(widgetData.code), null)
        provider.rootView = view
        provider.refreshBorder()
        drawPhotos(context, view, provider, config(), photoIndex)
        return view
    }
}
