package unnamed

/**
 * 充电动画的声音开关变了
 */
class VoiceEvent(val voiceOn: Boolean)
