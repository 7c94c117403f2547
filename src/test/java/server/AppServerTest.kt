/*
 * Drives the app's own presenters, controllers and request client against the test server that the
 * AppStart rule provides, and checks that each list answer parses into the app's beans with the
 * expected contents. Each test hands in a callback that stores the parsed result in a local
 * variable, then waits on app.idle until that variable is set before asserting. The answer helper
 * follows the same pattern for raw JSON requests. The last test points the client at a bare local
 * HttpServer to see how a fetch reports a reply that lacks its field.
 */
package server

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.author.AuthorWallpaperBean
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.timing.operation.bean.BrandNewWallpapersInfo
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityBean
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityPresenter
import com.dalritro.pipi.wallpaper.vip.OpenVipBannerItemBeanGroup
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiCallbacks
import unnamed.EventReporter4
import unnamed.ExperimentConfig
import unnamed.IPetView
import unnamed.MyPetPresenter
import unnamed.ReporterBase
import unnamed.ThemePresenter
import unnamed.ThemeView
import unnamed.TopicClickListener
import unnamed.WidgetCategoryView
import unnamed.WidgetController
import java.net.InetAddress
import java.net.InetSocketAddress

/** The server replacement's list answers, read through the app's own clients and parsers. */
@RunWith(RobolectricTestRunner::class)
class AppServerTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun widgetListAnswersTheCatalogueByCategoryForTheWidgetTypeAndAPageOfOldWidgetsForAPageSize() {
        var catalogue: WidgetListDto? = null
        // apply sets the callback before fetchWidgetList runs, so the listener is in place before
        // the request goes out.
        WidgetController().apply {
            widgetListCallback = object : WidgetCategoryView {
                override fun onWidgetListLoaded(dto: WidgetListDto) { catalogue = dto }
            }
        }.fetchWidgetList()
        var page: List<WidgetBean>? = null
        ThemePresenter().attachView(object : ThemeView {
            override fun showList(list: ArrayList<WidgetBean>) { page = list }
        }).report("4", "2", "1", "2")
        // Both requests are in flight together, and the wait ends only once both callbacks have
        // stored their results.
        app.idle(5_000) { catalogue != null && page != null }

        // Maps each category code in widgetInfoList to its widget codes. associate keeps the last
        // value for a repeated code, and its keys keep first-seen order, which the next assertion
        // compares with the order of widgetCategoryList.
        val byCategory = catalogue!!.widgetInfoList!!.associate { it.categoryCode to it.widgetList!!.map { w -> w.widgetCode } }
        assertEquals(catalogue!!.widgetCategoryList!!.map { it.categoryCode }, byCategory.keys.toList())
        assertEquals(listOf("Calendar_Regular_1"), byCategory["calendar"])
        assertEquals(listOf("Clock_Simple_22", "Clock_Simple_42"), page!!.map { it.code })
        assertEquals(4, page!![1].colNum)
    }

    @Test
    fun petListAnswersAsManyPetsAsThePageSizeAsks() {
        var pets: List<PetBean>? = null
        MyPetPresenter().attachView(object : IPetView {
            override fun showPetList(petList: ArrayList<PetBean>) { pets = petList }
        }).loadPets(1, 2)
        app.idle(5_000) { pets != null }
        // The expected list holds exactly two ids, so an answer with more or fewer pets fails.
        assertEquals(listOf("301", "302"), pets!!.map { it.id })
    }

    @Test
    fun topicAnswersItsRecordWithTheWallpapersThatCarryItsTag() {
        var topic: TopicWallPaperBean? = null
        HomePresenter().apply {
            setTopicCallback(object : TopicClickListener {
                override fun onTopicClick(bean: TopicWallPaperBean) { topic = bean }
            })
        }.requestTopicWallPapers(31, 1)
        app.idle(5_000) { topic != null }
        assertEquals("city", topic!!.tagName)
        // The ids are compared as a list, so their order matters as well as their values.
        assertEquals(listOf(103, 104), topic!!.wallpaperList!!.map { it.id })
    }

    /** The data a request's answer hands its caller (each caller reads its bean from the blank key). */
    private fun answer(request: (ApiCallbacks.JsonCallback) -> Unit): JSONObject {
        // onFailure throws with the refused data in its message, so a refusal is reported as a
        // refusal rather than as a missing answer.
        var answer: JSONObject? = null
        request(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) { answer = data }
            override fun onFailure(data: JSONObject?) = throw AssertionError("refused: $data")
        })
        app.idle(5_000) { answer != null }
        // answer!! raises a NullPointerException if no success arrived during the wait.
        return answer!!
    }

    @Test
    fun launchConfigVipBannerDailyPicksAuthorCountsTagFollowAndVideoFeedAnswerInTheirCallersShapes() {
        var experiments = 0
        // Zero serves as the "not yet answered" value, so the wait ends on the first nonzero
        // count. A full answer gives 200 here, while the bare server in the last test yields 400.
        ExperimentConfig.fetchExperiments { experiments = it }
        app.idle(5_000) { experiments != 0 }
        assertEquals(200, experiments)
        assertTrue(ExperimentConfig.isMarkNumMatch(ABType.CHECK_IS_AGREE_PROXY, 0))

        // optString reads the bean's JSON text from the answer's data, and GsonUtils turns it into
        // the bean class that caller uses.
        val config = GsonUtils.fromJson(answer { EventReporter4().reportAppConfig(it) }.optString(""), InnerAdConfigBean::class.java)
        assertEquals(listOf(201, 501), listOf(config.assortedThemeId, config.assortedVideoId))
        val banner = GsonUtils.fromJson(answer { EventReporter4().requestBannerData(it) }.optString(""), OpenVipBannerItemBeanGroup::class.java)
        assertEquals(listOf("Mia", "Leo", "Ada"), banner.lamps!!.map { it.userName })
        // The daily picks are read under a different key from the other answers.
        val daily = GsonUtils.fromJson(answer { EventReporter4().requestDefault(it) }.optString("SVZBWA=="), BrandNewWallpapersInfo::class.java)
        // Six image URLs must start with the test server's own base URL followed by img/, so the
        // served URLs have to be built on the address the test reads.
        assertEquals(6, daily.wps.count { it.imgUrl.startsWith(app.server.baseUrl() + "img/") })
        val counts = GsonUtils.fromJson(answer { EventReporter4().sendRequest(JSONObject().put("", "studio"), it) }.optString(""), AuthorWallpaperBean::class.java)
        assertEquals(listOf(0, 6), listOf(counts.dynamicCount, counts.staticCount))
        // Only checks that the recommend-page post succeeds; its data is never read.
        answer { EventReporter4().postRecommendPage(JSONObject().put("", 1), it) }

        var videos: List<VideoCommunityBean>? = null
        VideoCommunityPresenter.loadVideoList(1, 10) { videos = it }
        app.idle(5_000) { videos != null }
        assertEquals(listOf("501", "502"), videos!!.map { it.videoId })
        // Compared with baseUrl() rather than a fixed address, because the server's port changes
        // from run to run.
        assertEquals(app.server.baseUrl() + "img/video.mp4", videos!![0].videoUrl)
        assertEquals("Blue lake", videos!![0].sourceVideoConfigList!![0].title)
    }

    @Test
    fun experimentsAnsweredWithoutTheirFieldReportAFailedFetch() {
        // a server that takes each request and answers it as a success with an empty data object
        val bare = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // A response length of 0 makes HttpServer send the body chunked, and use closes the
        // stream, which ends the exchange.
        bare.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { body -> body.write("{\"code\":0,\"data\":{}}".toByteArray()) } }
        bare.start()
        // Requests made after this go to the bare server's port.
        System.setProperty(ReporterBase.BASE_URL_PROPERTY, "http://localhost:${bare.address.port}/")
        var experiments = 0
        ExperimentConfig.fetchExperiments { experiments = it }
        app.idle(5_000) { experiments != 0 }
        // Stopped before the assertion, so a failing check does not leave the server bound.
        bare.stop(0)
        assertEquals(400, experiments)
    }
}
