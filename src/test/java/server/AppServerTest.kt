package server

import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.IPetView
import unnamed.MyPetPresenter
import unnamed.ThemePresenter
import unnamed.ThemeView
import unnamed.TopicClickListener
import unnamed.WidgetCategoryView
import unnamed.WidgetController

/** The server replacement's list answers, read through the app's own clients and parsers. */
@RunWith(RobolectricTestRunner::class)
class AppServerTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun widgetListAnswersTheCatalogueByCategoryForTheWidgetTypeAndAPageOfOldWidgetsForAPageSize() {
        var catalogue: WidgetListDto? = null
        WidgetController().apply {
            widgetListCallback = object : WidgetCategoryView {
                override fun onWidgetListLoaded(dto: WidgetListDto) { catalogue = dto }
            }
        }.fetchWidgetList()
        var page: List<WidgetBean>? = null
        ThemePresenter().attachView(object : ThemeView {
            override fun showList(list: ArrayList<WidgetBean>) { page = list }
        }).report("4", "2", "1", "2")
        app.idle(5_000) { catalogue != null && page != null }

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
        assertEquals(listOf(103, 104), topic!!.wallpaperList!!.map { it.id })
    }
}
