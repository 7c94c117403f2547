package unnamed

/**
 * What DownloadTask3.MessageHandler hands its messages to: FileDownloader's own messenger
 * (IFileDownloadMessenger) is package-private in the library, so the mirror names it here.
 */
interface Notifier
