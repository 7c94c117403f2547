package unnamed

/**
 * 将字符串拼接为字节数组。
 *
 * @param strings 要拼接的字符串数组。
 * @return 拼接后的字节数组。
 */
fun concatToBytes(strings: Array<String>): ByteArray {
    // 计算总长度
    val totalLength = strings.sumOf { it.length }

    // 创建字节数组
    val bytes = ByteArray(totalLength)
    var byteIndex = 0 // 字节数组的索引

    // 遍历字符串并填充字节数组
    for (s in strings) {
        for (c in s) {
            bytes[byteIndex++] = c.code.toByte() // 直接转换字符为字节
        }
    }

    return bytes
}
