package unnamed

/** Reports of the KuYin ringtone dialog. */
object KuYinReporter {

    fun reportShow() {
        EventReporter.reportEvent(
            AppHelper2.getEssentialData(),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }
}
