package unnamed

/** What happened to a piece of content, as [ReportSender] reports it; the codes are hidden strings. */
class ReportEventType private constructor(val code: String) {

    companion object {
        fun showType(): ReportEventType = ReportEventType(StringDecoder.decode(""))

        fun clickType(): ReportEventType = ReportEventType(StringDecoder.decode(""))

        fun openType(): ReportEventType = ReportEventType(StringDecoder.decode(""))

        fun useType(): ReportEventType = ReportEventType(StringDecoder.decode(""))

        fun setType(): ReportEventType = ReportEventType(StringDecoder.decode(""))

        fun downloadType(): ReportEventType = ReportEventType(StringDecoder.decode(""))

        fun likeType(): ReportEventType = ReportEventType(StringDecoder.decode(""))
    }
}
