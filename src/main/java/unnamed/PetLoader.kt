package unnamed

import com.blankj.utilcode.util.ZipUtils
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/**
 * 准备好宠物的动画：已解压过就直接成功，否则下载动画包并解压到 PetManager.getPetDirPath
 */
class PetLoader(
    private val bean: PetBean,
    private val callback: ResultCallback2<PetBean, PetBean>
) {

    fun load() {
        if (PetAnimLottie.values().all { PetManager.getPetFile(bean, it).exists() }) {
            callback.onSuccess(bean)
            return
        }
        val url = bean.downloadUrl
        if (url.isNullOrEmpty()) {
            callback.onError(bean)
            return
        }
        val dir = File(PetManager.getPetDirPath(bean))
        dir.mkdirs()
        // 动画包先下到宠物目录里，解压后删掉
        val zip = File(dir, bean.id)
        FileDownloader.getImpl().create(url)
            .setPath(zip.absolutePath)
            .setListener(object : FileDownloadSampleListener() {
                override fun completed(task: BaseDownloadTask) {
                    val ok = try {
                        ZipUtils.unzipFile(zip, dir)
                        zip.delete()
                        PetAnimLottie.values().all { PetManager.getPetFile(bean, it).exists() }
                    } catch (e: Exception) {
                        false
                    }
                    if (ok) callback.onSuccess(bean) else callback.onError(bean)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    callback.onError(bean)
                }
            })
            .start()
    }
}
