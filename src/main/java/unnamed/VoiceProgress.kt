package unnamed

/**
 * Progress report for one voice id; error defaults to false.
 */
data class VoiceProgress(val voiceId:String,val progress:Int,val error:Boolean = false)
