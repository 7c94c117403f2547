/*
 * Requires every implementer to expose a readable and writable imgUrl string.
 */
package unnamed

/** 运营推送、通知和小部件展示的一张壁纸 */
interface WallpaperItem {
    var imgUrl: String
}
