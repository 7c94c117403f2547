package unnamed

/**
 * Immutable value carrying one effect name, compared by that name.
 */
data class EffectConfig(
        val effectName:String
)
