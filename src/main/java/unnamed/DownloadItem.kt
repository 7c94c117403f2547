package unnamed

/** 一个待下载的文件：地址、本地保存路径和写入相册时的文件名 */
class DownloadItem(val url: String, val path: String, val name: String)
