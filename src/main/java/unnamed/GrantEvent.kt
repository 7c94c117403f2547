package unnamed

/** EventBus：请求页面再次申请权限 */
class GrantEvent
