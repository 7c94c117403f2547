/*
 * The search skips Null, so Null is returned only when no other entry's widget code matches.
 */
package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum

/**
 * 由小组件 code（也是保存的已选宠物）找到灵动岛宠物
 */
object IslandPetMapper {
    fun fromCode(code: String): IslandPetEnum =
        IslandPetEnum.values().firstOrNull { it != IslandPetEnum.Null && it.widgetCode == code }
            ?: IslandPetEnum.Null
}
