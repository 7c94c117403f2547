package unnamed

/** 分类弹层里选中了第 position 个分类 */
interface OnSelectListener {
    fun onSelect(position: Int)
}
