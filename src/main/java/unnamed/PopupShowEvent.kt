package unnamed

/** 某页面（PageTag.info）上弹出了弹窗 */
class PopupShowEvent(val pageTag: String)
