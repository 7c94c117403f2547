package unnamed

/**
 * 文字锁的设置变了（LockView 解锁设置完成后发出）
 */
class TextLockChangeEvent
