/*
 * Wraps strings in Keyword values that only the companion factory can create, because the
 * constructor is private. Each factory call builds a new Keyword, so two results are never the
 * same instance, even when they hold equal strings.
 */
package unnamed

class Keyword private constructor(val value: String) {

    companion object ConstantFactory {
        
        fun constant01(): Keyword = Keyword(StringDecoder.decode("HQ=="))
        
        fun constant02(): Keyword = Keyword(StringDecoder.decode("HA=="))
        
        fun constant03(): Keyword = Keyword(StringDecoder.decode("Hg=="))
        
        fun constant04(): Keyword = Keyword(StringDecoder.decode("Hw=="))
        
        /**
         * Unlike the other factories, this one hands its literal to the constructor directly and
         * does not go through StringDecoder.
         */
        fun constant05(): Keyword = Keyword("")
        
        fun constant06(): Keyword = Keyword(StringDecoder.decode("GQ=="))
        
        fun constant07(): Keyword = Keyword(StringDecoder.decode("GA=="))

        fun staticWallpaper(): Keyword = Keyword(StringDecoder.decode(""))

        fun dynamicWallpaper(): Keyword = Keyword(StringDecoder.decode(""))

        fun gravity(): Keyword = Keyword(StringDecoder.decode(""))

        fun getPageName(): Keyword = Keyword(StringDecoder.decode(""))

        fun create(): Keyword = Keyword(StringDecoder.decode(""))
        
    }
    
}
