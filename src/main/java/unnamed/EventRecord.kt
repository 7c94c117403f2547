package unnamed

/**
 * One content event for [ReportSender]: which item ([eventName], its id), what kind of content
 * ([eventSource]) and what happened to it ([eventType]), with who the user is.
 */
class EventRecord(
    val eventName: String,
    val eventSource: Keyword,
    val eventType: ReportEventType
) {
    var pageName: String = ""
    var extraInfo: String = ""
    val timestamp: Long = System.currentTimeMillis()

    var categoryId: String = ""
    var categoryCode: String = ""
    var userType: String = ""
    var vipType: String = ""
    var sex: String = ""
    var firstDayFlag: String = ""
}
