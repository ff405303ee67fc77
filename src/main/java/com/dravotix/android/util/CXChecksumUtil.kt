/*
 * Checksum helpers built on Guava's HashFunction that return lowercase hex. A string is hashed as
 * its UTF-8 bytes, and a file is streamed through Files.asByteSource. The MD5 shortcuts just pass
 * Hashing.md5(). The deprecated byte-array variant formats a MessageDigest result by hand.
 */
package com.dravotix.android.util

import com.google.common.hash.HashFunction
import com.google.common.hash.Hashing
import com.google.common.io.Files
import java.io.File
import java.io.IOException
import java.security.MessageDigest

object CXChecksumUtil {

    @Deprecated("use @see HKChecksumUtil#genMD5Checksum(charSequence: CharSequence)")
    fun genMD5Checksum(buffer: ByteArray): String {
        var md5: String
        val digits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
        // This stays empty if MessageDigest throws, so callers get an empty string instead of an
        // exception.
        md5 = ""
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(buffer)
            val bytes = messageDigest.digest()
            val arr = CharArray(bytes.size * 2)
            var idx = 0
            for (b in bytes) {
                // Each byte becomes two hex characters, high nibble first. For example, byte -1
                // gives 'f','f', because the and 0xf removes sign-extended bits after ushr.
                arr[idx++] = digits[(b.toInt() ushr 4) and 0xf]
                arr[idx++] = digits[b.toInt() and 0xf]
            }
            md5 = String(arr)
        } catch (e: Exception) {
        }

        return md5
    }

    @Throws(IOException::class)
    fun getChecksum(charSequence: CharSequence, hashFunction: HashFunction): String {
        return hashFunction.newHasher().putString(charSequence, Charsets.UTF_8).hash().toString()
    }

    @Throws(IOException::class)
    fun getChecksum(file: File?, hashFunction: HashFunction): String? {
        // A null or missing file returns null instead of being hashed.
        return if (file == null || !file.exists()) {
            null
        } else Files.asByteSource(file).hash(hashFunction).toString()
    }

    fun genMD5Checksum(charSequence: CharSequence): String {
        return getChecksum(charSequence, Hashing.md5())
    }

    @Throws(IOException::class)
    fun genMD5Checksum(file: File?): String? {
        return getChecksum(file, Hashing.md5())
    }
}
