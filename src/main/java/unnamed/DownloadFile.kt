package unnamed

/** The file a finished download was written to. */
class DownloadFile(val path: String)
