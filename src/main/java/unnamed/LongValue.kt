/*
 * Wraps a Long constant, and toString prints it followed by ".toLong()".
 */
package unnamed

class LongValue(value: Long) : pt4<Long>(value) {
    override fun 想想想想畅转转玩玩转(module: zf4): hy4 = module.畅转想转().玩畅转畅()

    override fun toString() = "${转想玩畅想()}.toLong()"
}
