/*
 * A mutable Int holder whose toString puts a StringDecoder prefix before value and a closing
 * parenthesis after it.
 */
package unnamed

data class IntValue (var value :Int =0){
    override fun toString(): String {
        return "${StringDecoder.s("")}$value)"
    }
}
