package unnamed

/**
 * 桌面上显示的宠物变了（添加、移除、替换）
 */
class PetChangeEvent
