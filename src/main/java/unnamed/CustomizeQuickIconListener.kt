package unnamed

import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean

/** The custom shortcut icon list's owner: keeps the list's items as the user edits them */
interface CustomizeQuickIconListener {
    fun addBlankItem()
    fun clearItem(index: Int)
    fun updateItem(index: Int, inBean: CustomizeQuickBean)
}
