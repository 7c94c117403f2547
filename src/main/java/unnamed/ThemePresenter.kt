/*
 * Builds JSON request bodies, sends them through EventReporter4 and routes the parsed lists back
 * to the attached ThemeView. Every answer goes through listCallback, which reads one named field
 * as a JSON list of the requested bean type. The view is a nullable field, so answers that arrive
 * before attachView are dropped.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import org.json.JSONObject

/** 主题页的数据：分类 tab 和分页的主题列表，结果交给 [ThemeView] */
class ThemePresenter {
    private var view: ThemeView? = null

    /**
     * Returns this so that creating and attaching can be chained in one expression.
     */
    fun attachView(view: ThemeView): ThemePresenter = apply { this.view = view }

    fun requestThemeTabs() {
        EventReporter4().requestThemeTabs(listCallback(ThemeTabBean::class.java, { view?.setTabs(it) }) {
            // Error type 1 is passed on every failure in this class.
            view?.onPageError(1)
        })
    }

    /** 按 id 取一个主题，交给 [ThemeView.execThemeListData] */
    fun loadTheme(themeId: String) {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), themeId)
        }
        // Shares themeListCallback with loadThemes, so both kinds of request reach
        // execThemeListData the same way.
        EventReporter4().requestThemeList(params, themeListCallback())
    }

    fun loadThemes(page: Int, pageSize: Int, code: String) {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), pageSize)
            put(StringDecoder.decode(""), code)
        }
        // The page number, page size and category code go into one body, and the result replaces
        // nothing here; the view decides how to merge pages.
        EventReporter4().requestThemeList(params, themeListCallback())
    }

    /** 按尺寸分页取旧版小部件，交给 [ThemeView.showList]；失败时给空列表 */
    fun report(colNum: String, rowNum: String, page: String, pageSize: String) {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), colNum)
            put(StringDecoder.decode(""), rowNum)
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), pageSize)
        }
        // A failure is turned into an empty list, so showList runs on both success and failure.
        EventReporter4().requestWidgetList(params, listCallback(WidgetBean::class.java, { view?.showList(it) }) {
            view?.showList(ArrayList())
        })
    }

    /** The themes of an answer go to [ThemeView.execThemeListData]; a failed answer to [ThemeView.onPageError] */
    private fun themeListCallback() =
        listCallback(ThemeBean::class.java, { view?.execThemeListData(it) }) { view?.onPageError(1) }

    /** Reads the answer's list of [type] (empty without an answer) for [onList]; a failed answer goes to [onFailed] */
    private fun <T> listCallback(type: Class<T>, onList: (ArrayList<T>) -> Unit, onFailed: () -> Unit) =
        object : ApiCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // A null response becomes an empty list, so onList still runs rather than
                // onFailed.
                val list: ArrayList<T> = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(type)
                    )
                } ?: ArrayList()
                onList(list)
            }

            // A failed answer never reaches onList; only the failure action runs.
            override fun onFailure(response: JSONObject?) {
                onFailed()
            }
        }
}
