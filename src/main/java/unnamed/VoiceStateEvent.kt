package unnamed

/**
 * 声音的播放状态（state 为播放器的状态：3 播放中，4 播放结束）
 */
data class VoiceStateEvent(val voiceId: String, val state: Int)
