/*
 * Looks up named groups only when the MatchResult is a Matcher, and throws otherwise.
 */
package unnamed

import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.random.Random

open class RegexMatchFinder : RegexMatcherBase() {
    override fun findNamedGroup(matchResult: MatchResult, name: String): MatchGroup? {
        val matcher: Matcher? = (matchResult as? Matcher)

        if (matcher != null) {
            // end is exclusive in Matcher, so start 3 and end 6 give 3..5; an unmatched group
            // reports start -1 and yields null.
            val range = IndexRange(matcher.start(name), matcher.end(name) - 1)
            return if (range.start >= 0) MatchGroup(matcher.group(name), range) else null
        } else {
            throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
        }
    }

    override fun getRandom(): Random = DefaultRandom()
}
