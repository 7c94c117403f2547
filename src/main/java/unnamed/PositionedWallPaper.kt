/*
 * Mutable data pair of a position and a wallpaper; toString joins decoded labels with both values.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

data class PositionedWallPaper(var position: Int, var wallPaper: WallPaperBean) {
    override fun toString(): String {
        return StringDecoder.decode("") + position + StringDecoder.decode("") + wallPaper + ")"
    }

}
