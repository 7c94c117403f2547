package unnamed

/**
 * 宠物下载完成并加到桌面，“我的宠物”列表需要刷新
 */
class PetUpdateEvent
