/*
 * Builds named requests for many endpoints and hands them to the base class's dispatch, each with
 * a JSON parameter object and a JsonCallback. The eventKey fields are each filled by decode once,
 * when an instance is constructed. Almost every public method takes one of those keys and turns it
 * into an event name with fullName or joinName. It then fills a fresh RequestBuilder with that
 * name, the params and the callback, and calls dispatch only after all three are set.
 * StatusCallback lets callers receive results as a code and a string instead of JSON objects.
 */
package unnamed

import org.json.JSONObject
import unnamed.ApiCallbacks.JsonCallback
import unnamed.ApiCallbacks.RequestBuilder
import unnamed.StringDecoder.decode

/**
 * Each request method creates its own RequestBuilder and fills it completely before dispatch, so
 * no builder is shared between calls. Results come back only through the callback passed to that
 * same call.
 */
class EventReporter4 : ReporterBase() {

    /** A callback that takes the answer as a code and the raw data, or an error text. */
    interface StatusCallback : JsonCallback {
        /**
         * Receives a result code and the raw text. When the call comes through the JsonCallback
         * bridge below, the code is always 0 and raw is the JSON's string form, or null when no
         * data came.
         */
        fun onSuccess(res: Int, raw: String?)
        /**
         * Receives the failure payload as text, or null when the failure carried no JSON object.
         */
        fun onError(info: String?)

        /**
         * Bridges JsonCallback success into the two-argument form with code 0. The object is
         * turned into text with toString, so {"a":1} arrives as raw {"a":1}. A null object arrives
         * as raw null, so implementers must handle a null raw value.
         */
        override fun onSuccess(data: JSONObject?) = onSuccess(0, data?.toString())

        /**
         * Bridges JsonCallback failure into onError, passing the JSON's string form. Implementers
         * therefore only write the String-based hooks and never see the JSONObject.
         */
        override fun onFailure(data: JSONObject?) = onError(data?.toString())
    }

    /**
     * Each key is decoded once per instance, when the field is initialised, not per request.
     * Changing the argument of one decode call changes only the requests of the methods that read
     * that field.
     */
    private val eventKey01 = decode("")
    private val eventKey02 = decode("")
    private val eventKey03 = decode("")
    private val eventKey04 = decode("")
    private val eventKey05 = decode("")
    private val eventKey06 = decode("")
    private val eventKey07 = decode("")
    private val eventKey08 = decode("")
    private val eventKey09 = decode("")
    private val eventKey10 = decode("")
    private val eventKey11 = decode("")
    private val eventKey12 = decode("")
    private val eventKey13 = decode("")
    private val eventKey14 = decode("")
    private val eventKey15 = decode("")
    /**
     * Declared var, unlike the other keys. Nothing in this class assigns it again, so its
     * construction-time value is what requestGravityList uses.
     */
    private var eventKey16 = decode("")
    private val eventKey17 = decode("")
    private val eventKey18 = decode("")
    private val eventKey19 = decode("")
    private val eventKey20 = decode("")
    private val eventKey21 = decode("")
    private val eventKey22 = decode("")
    private val eventKey23 = decode("")
    private val eventKey24 = decode("")
    private val eventKey25 = decode("")
    private val eventKey26 = decode("")
    private val eventKey27 = decode("")
    private val eventKey28 = decode("")
    private val eventKey29 = decode("")
    private val eventKey30 = decode("")
    private val eventKey31 = decode("")
    private val eventKey32 = decode("")
    private val eventKey33 = decode("")
    private val eventKey34 = decode("")
    private val eventKey35 = decode("")
    private val eventKey36 = decode("")
    private val eventKey37 = decode("")
    private val eventKey38 = decode("")
    private val eventKey39 = decode("")
    private val eventKey40 = decode("")
    private val eventKey41 = decode("")
    private val eventKey42 = decode("")
    private val eventKey43 = decode("")
    private val eventKey44 = decode("")
    private val eventKey45 = decode("")
    private val eventKey46 = decode("")
    private val eventKey47 = decode("")
    private val eventKey48 = decode("")
    private val eventKey49 = decode("")
    private val eventKey50 = decode("")
    private val eventKey51 = decode("")
    private val eventKey52 = decode("")
    private val eventKey53 = decode("")
    private val eventKey54 = decode("")
    private val eventKey55 = decode("")
    private val eventKey56 = decode("")
    private val eventKey57 = decode("")
    private val eventKey58 = decode("")
    private val eventKey59 = decode("")
    private val eventKey60 = decode("")
    private val eventKey61 = decode("")
    private val eventKey62 = decode("")
    private val eventKey63 = decode("")
    private val eventKey64 = decode("")
    private val eventKey65 = decode("")
    private val eventKey66 = decode("")
    private val eventKey67 = decode("")
    private val eventKey68 = decode("")
    private val eventKey69 = decode("")
    private val eventKey70 = decode("")
    private val eventKey71 = decode("")
    private val eventKey72 = decode("")
    private val eventKey73 = decode("")
    private val eventKey74 = decode("")
    private val eventKey75 = decode("")
    private val eventKey76 = decode("")
    private val eventKey77 = decode("")
    private val eventKey78 = decode("")
    private val eventKey79 = decode("")
    private val eventKey80 = decode("")
    private val eventKey81 = decode("")
    private val eventKey82 = decode("")
    private val eventKey83 = decode("")
    private val eventKey84 = decode("")
    private val eventKey85 = decode("")
    private val eventKey86 = decode("")
    private val eventKey87 = decode("")
    private val eventKey88 = decode("")
    private val eventKey89 = decode("")
    private val eventKey90 = decode("")
    private val eventKey91 = decode("")
    private val eventKey92 = decode("")
    private val eventKey93 = decode("")
    private val eventKey94 = decode("")
    private val eventKey95 = decode("")
    private val eventKey96 = decode("")
    private val eventKey97 = decode("")
    private val eventKey98 = decode("")
    private val eventKey99 = decode("")
    private val eventKey100 = decode("")

    /**
     * Shared path for the shorter methods. A null params becomes a fresh empty JSONObject, so the
     * builder never receives null. The name is always fullName(name). combine defaults to true,
     * which matches the hand-built methods, and no caller here overrides it.
     */
    private fun sendEvent(name: String, params: JSONObject? = null, callback: JsonCallback, combine: Boolean = true) {
        val builder = RequestBuilder()
        // Naming through fullName is the same step the longer fullName methods write out by hand.
        // A method can move between the two forms without changing the name, params or callback it
        // sends.
        builder.setEventName(fullName(name))
            .setParams(params ?: JSONObject())
        builder.setCallback(callback)
        // dispatch comes last so it receives a builder that already has its name, params and
        // callback.
        dispatch(builder, combine)
    }

    /**
     * Names the request with joinName, combining a separately decoded first part with eventKey76,
     * instead of using fullName. The caller's params object is passed to setParams as given.
     */
    fun postDayRecommendList(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey76))
            .setParams(params)
        builder.setCallback(callback)
        // true matches sendEvent's default combine value. reportEvent82 is the only method in this
        // class that passes false.
        dispatch(builder, true)
    }

    /**
     * Uses the same joinName route as postDayRecommendList, with eventKey28 as the second part.
     */
    fun postRecommendPage(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey28))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Overrides the base class's hook with a decoded constant. decode runs again on every call
     * here rather than being stored in a field.
     */
    override fun getEventName(): String {
        return decode("")
    }

    /**
     * Written out by hand but equivalent to sendEvent(eventKey65, params, callback): a fullName
     * name, the caller's params, and dispatch with true.
     */
    fun postSuggestion(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey65))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Takes no caller data. A new empty JSONObject is created on each call, and the request is
     * named by fullName(eventKey32).
     */
    fun postDayRecommendInfo(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey32))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Sends empty params under eventKey64. Like the other no-argument methods, callers cannot add
     * fields to this request.
     */
    fun postSingleMagic(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey64))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Delegates to sendEvent. params is non-null here, so sendEvent's null fallback never applies
     * to this method.
     */
    fun postTagGroupsPaged(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey68, params, callback)
    }

    /**
     * Named by fullName(eventKey18). Any search terms or paging values must already be in params,
     * because nothing is added here.
     */
    fun postWallPaperSearch(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey18))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Passes null params, which sendEvent replaces with an empty JSONObject. The request therefore
     * has the same shape as the hand-built empty-params methods.
     */
    fun postUserInfo(callback: JsonCallback) {
        sendEvent(eventKey73, null, callback)
    }

    fun postPopularRecommend(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey46))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Uses the joinName route with eventKey90 as the second part and forwards the caller's params.
     */
    fun postTopicWallPapers(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey90))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun postHomeDayRecommend(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey82))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Delegates to sendEvent under eventKey54 with the caller's params.
     */
    fun postRecentWallPapers(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey54, params, callback)
    }

    /**
     * Sends empty params, named through joinName with eventKey79 instead of fullName.
     */
    fun postFeatured(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey79))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun postLandingBanner(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey59))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun requestSearchGuess(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey61))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun postSearchWallPapers(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey71, params, callback)
    }

    fun postHomeItems(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey62))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun postLandingSearch(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey85, params, callback)
    }

    /**
     * Passes null params through sendEvent, which sends an empty object under
     * fullName(eventKey45).
     */
    fun requestDefault(callback: JsonCallback) {
        sendEvent(eventKey45, null, callback)
    }

    fun postThemeWallPapers(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey49, params, callback)
    }

    fun postMagicSearch(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey57))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun postLandingList(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey87))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Sends empty params under fullName(eventKey20). The callback is the only input this method
     * takes.
     */
    fun requestWithCallback(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey20))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Goes through sendEvent with eventKey94. requestGravityList uses eventKey16 and the
     * hand-built form, so the two methods send different names.
     */
    fun postGravityList(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey94, params, callback)
    }

    fun postMagicList(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey44, params, callback)
    }

    fun postWallPaperBatch(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey07))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun postWallPaperList(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey96))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun postRecommendWallPapers(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey48, params, callback)
    }

    fun postTagGroups(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey04))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Sends empty params, named by joinName with eventKey92.
     */
    fun requestMediaLinkInfo(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey92))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun postWallPaperPage(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey70, params, callback)
    }

    fun postTopWallPapers(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey42, params, callback)
    }

    /**
     * Uses the joinName route with eventKey88, so its name is built differently from
     * requestWallPapers, which uses fullName(eventKey13).
     */
    fun postWallPapers(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey88))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun requestWallPapers(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey13))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Named from eventKey16, the one key declared var. The field is read on each call, so the name
     * always follows the field's current value.
     */
    fun requestGravityList(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey16))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun requestTagGroups(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey23))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun requestSearchWallpapers(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey36))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Uses a named argument to skip params, so sendEvent's default null applies and an empty
     * JSONObject is sent under eventKey100.
     */
    fun reportDefault(callback: JsonCallback) {
        sendEvent(eventKey100, callback = callback)
    }

    fun requestWallpapers(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey51))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun requestTabs(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey43, params, callback)
    }

    fun requestWidgetList(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey83, params, callback)
    }

    fun reportAppConfig(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey33))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun requestWidgetDetail(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey98, params, callback)
    }

    /**
     * Builds the empty params object in a local first. The request sent is the same as passing
     * JSONObject() inline.
     */
    fun reportMainTabConfig(callback: JsonCallback) {
        val p = JSONObject()
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey01))
            .setParams(p)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun requestUnlockState(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey21))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun requestBannerData(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey38))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun postRequest(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey11))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Builds its own params rather than taking them from the caller: one entry whose value is
     * intValue. intValue defaults to 0, so only callback has to be given.
     */
    fun postCategories(intValue: Int = 0, callback: JsonCallback) {
        val p = JSONObject()
        // The entry key is decoded at call time rather than kept in a field.
        // postCategories(callback = cb) sends that key mapped to 0, and postCategories(3, cb) maps
        // it to 3.
        p.put(decode(""), intValue)
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey03))
            .setParams(p)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Uses the joinName route with eventKey97 and passes the caller's params.
     */
    fun postRequestWithParams(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey97))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Named from eventKey55, which is a different key from postUserInfo's eventKey73, so the two
     * methods send differently named requests.
     */
    fun fetchUserInfo(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey55))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Uses the joinName route with eventKey78 and passes the caller's params.
     */
    fun reportWithParams(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey78))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Sends empty params under fullName(eventKey19).
     */
    fun fetchRedPackage(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey19))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Delegates to sendEvent under eventKey52. Because params cannot be null here, sendEvent's
     * fallback is never used.
     */
    fun sendRequest(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey52, params, callback)
    }

    fun report(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey99, params, callback)
    }

    fun requestWallpaperList(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey67))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Named by fullName(eventKey66). The value to send must already be in params.
     */
    fun updateAge(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey66))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Unlike updateAge, which uses fullName, this names its request through joinName with
     * eventKey74.
     */
    fun updateGender(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey74))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun requestAdOpenState(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey33))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Forwards the caller's params under fullName(eventKey56).
     */
    fun reportStats(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey56))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Forwards the caller's params under fullName(eventKey40).
     */
    fun reportExecAction(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey40))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportParams(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey80))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent62(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey37))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Sends empty params under fullName(eventKey30).
     */
    fun requestPlatformInfo(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey30))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent64(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey31))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Builds the empty params in a local before the builder. The request is the same as an inline
     * JSONObject().
     */
    fun reportEvent65(callback: JsonCallback) {
        val p = JSONObject()
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey09))
            .setParams(p)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent66(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey11))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent67(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey29))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent68(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey60))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Uses the joinName route with eventKey89.
     */
    fun reportEvent69(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey89))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent70(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey08))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent71(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey12))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Delegates to sendEvent under eventKey69 with the caller's params.
     */
    fun reportEvent72(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey69, params, callback)
    }

    /**
     * Sends empty params under eventKey50. requestThemeList uses eventKey86 and caller-supplied
     * params.
     */
    fun requestThemeTabs(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey50))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun requestThemeList(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey86, params, callback)
    }

    fun reportEvent75(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey63))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent76(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey15))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Passes null params through sendEvent, which sends an empty object under eventKey72.
     */
    fun reportEvent77(callback: JsonCallback) {
        sendEvent(eventKey72, null, callback)
    }

    /**
     * Sends empty params, named through joinName with eventKey93.
     */
    fun reportEvent78(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey93))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent79(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey17))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent80(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey10))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * The only method whose event name is chosen by the caller rather than by one of the key
     * fields.
     */
    fun requestWallPapersByType(params: JSONObject, name: String, callback: JsonCallback) {
        val builder = RequestBuilder()
        // The caller's name goes into fullName exactly as a field key would. Nothing here checks
        // it against the decoded keys.
        builder.setEventName(fullName(name))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Sends empty params through joinName with eventKey41. It is also the only method that passes
     * false to dispatch.
     */
    fun reportEvent82(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey41))
            .setParams(JSONObject())
        builder.setCallback(callback)
        // This is the only false second argument to dispatch in the class. Whatever dispatch does
        // differently for false affects this request alone.
        dispatch(builder, false)
    }

    /**
     * Passes null params through sendEvent under eventKey53.
     */
    fun reportEvent83(callback: JsonCallback) {
        sendEvent(eventKey53, null, callback)
    }

    fun reportEvent84(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey35))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Delegates to sendEvent under eventKey95 with the caller's params.
     */
    fun reportEvent85(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey95, params, callback)
    }

    fun reportEvent86(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey05))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Delegates to sendEvent under eventKey84 with the caller's params.
     */
    fun reportEvent87(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey84, params, callback)
    }

    fun reportEvent88(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey58))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent89(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey24))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent90(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey14))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Same shape as postCategories, but the request is named from eventKey02. Its single params
     * entry is also keyed by a separately decoded string, and intValue defaults to 0.
     */
    fun postCategoryList(intValue: Int = 0, callback: JsonCallback) {
        val p = JSONObject()
        // This key is decoded on each call, independently of the key postCategories uses.
        // postCategoryList(callback = cb) sends it mapped to 0.
        p.put(decode(""), intValue)
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey02))
            .setParams(p)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent92(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey81))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Uses the joinName route with eventKey91 and passes the caller's params.
     */
    fun reportEvent93(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey91))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent94(params: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey39))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    fun reportEvent95(params: JSONObject, callback: JsonCallback) {
        sendEvent(eventKey47, params, callback)
    }

    /**
     * Passes null params through sendEvent, so an empty object is sent under eventKey06.
     */
    fun reportEvent96(callback: JsonCallback) {
        sendEvent(eventKey06, null, callback)
    }

    /**
     * AppInitializer.isEnabled() is read on every call, so a change to that flag takes effect from
     * the next report. When it is true the request uses eventKey75, otherwise eventKey27.
     */
    fun reportEvent97(params: JSONObject, callback: JsonCallback) {
        // the key depends on the app-wide flag
        val key = if (AppInitializer.isEnabled()) eventKey75 else eventKey27
        val builder = RequestBuilder()
        // Whichever key was chosen, the name is built through joinName, the same way as the other
        // second-part methods, and the caller's params go through unchanged.
        builder.setEventName(joinName(decode(""), key))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Sends empty params under fullName(eventKey34).
     */
    fun fetchKyOrder(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey34))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Sends empty params under fullName(eventKey22).
     */
    fun fetchKyVip(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey22))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Sends empty params, named through joinName with eventKey77.
     */
    fun reportEvent100(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(joinName(decode(""), eventKey77))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /**
     * Sends empty params under fullName(eventKey17), built and dispatched the same way as the
     * other empty-params methods.
     */
    fun reportEvent101(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(eventKey17))
            .setParams(JSONObject())
        builder.setCallback(callback)
        dispatch(builder, true)
    }
}
