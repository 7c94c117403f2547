/*
 * Encrypts a string with a javax.crypto Cipher and returns it as uppercase hex, and reverses that
 * by parsing hex and decrypting. The transformation, key padding text, charset names and key
 * algorithm all come from StringDecoder. Both directions build their key through buildKey, which
 * forces the caller's key or defaultKey to 32 characters. Encrypt and decrypt therefore get the
 * same SecretKeySpec from the same raw key. generateSign is just encrypt applied to a timestamp's
 * decimal text.
 */
package unnamed

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesHelper {
    private val transformation = StringDecoder.decode("")
    private val defaultKey = StringDecoder.decode("")

    private fun decryptBytes(data: ByteArray, rawKey: String): ByteArray {
        val key = buildKey(rawKey)
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(data)
    }

    private fun hexToBytes(input: String): ByteArray {
        // Inputs shorter than two characters give an empty array, and an odd-length input drops
        // its last character because size is length / 2, so "ABC" becomes one byte.
        if (input.length < 2) return ByteArray(0)
        val sanitized = input.lowercase()
        val size = input.length / 2
        val output = ByteArray(size)
        for (i in 0 until size) {
            val startIndex = i * 2
            val hexPart = sanitized.substring(startIndex, startIndex + 2)
            // parseInt throws NumberFormatException on a pair that is not hex, and that exception
            // reaches the caller of decrypt.
            val value = Integer.parseInt(hexPart, 16)
            output[i] = (value and 0xFF).toByte()
        }
        return output
    }

    private fun encryptBytes(data: ByteArray, rawKey: String): ByteArray {
        val key = buildKey(rawKey)
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(data)
    }

    // Pads or truncates the key to 32 characters
    private fun buildKey(rawKey: String?): SecretKeySpec {
        val builder = StringBuffer(32)
        builder.append(rawKey ?: "")
        // The padding text is appended whole, so the buffer can go past 32 characters; the
        // truncation below cuts it back.
        while (builder.length < 32) {
            builder.append(StringDecoder.decode(""))
        }
        if (builder.length > 32) {
            builder.setLength(32)
        }
        val keyBytes: ByteArray? = try {
            builder.toString().toByteArray(Charset.forName(StringDecoder.decode("")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }
        return SecretKeySpec(keyBytes, StringDecoder.decode(""))
    }

    private fun toHex(source: ByteArray): String {
        val sb = StringBuffer(source.size * 2)
        for (raw in source) {
            val word = raw.toInt()
            val hex = Integer.toHexString(word and 0xFF)
            // Byte values below 16 give a single hex digit, so 10 gives "a"; the decoded prefix is
            // added before it to keep every byte two characters wide.
            if (hex.length == 1) {
                sb.append(StringDecoder.decode(""))
            }
            sb.append(hex)
        }
        // The output is uppercase, and hexToBytes lowercases before parsing, so decrypt accepts
        // hex in either case.
        return sb.toString().uppercase()
    }

    fun encrypt(source: String, rawKey: String = defaultKey): String {
        val encoded = source.toByteArray(Charset.forName(StringDecoder.decode("")))
        return toHex(encryptBytes(encoded, rawKey))
    }

    /** 时间戳用密钥加密后的签名 */
    fun generateSign(timestamp: Long, rawKey: String): String = encrypt(timestamp.toString(), rawKey)

    /**
     * Reverses encrypt: the hex is turned into bytes, decrypted with the padded key and decoded
     * with the decoded charset name; cipher errors from doFinal propagate.
     */
    fun decrypt(cipherText: String, rawKey: String = defaultKey): String? {
        val raw = hexToBytes(cipherText)
        val plain = decryptBytes(raw, rawKey)
        return String(plain, Charset.forName(StringDecoder.decode("")))
    }
}
