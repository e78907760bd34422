/*
 * Computes a certificate's public-key pin: the SHA-256 digest of the key's encoded bytes, written
 * as padded Base64 after a "sha256/" prefix. The key bytes pass through a byte-string wrapper into
 * the digest, and the digest is then encoded by hand, three bytes to four characters, with the
 * final partial group handled on its own.
 */
package app.util2

// Moved here from Helpers.kt: okio's internals (byte strings, base64 alphabet) of the first commit.
// Nothing calls it and the served okio keeps what it reads internal, so this file stays out of the
// build (README).

import bytes.Base64
import bytes.ByteString
import checks.Checks
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.util.Arrays
import text.regex.Encodings
import widgets.WidgetUpdater

object HelpersInternals {
    // Base64 of the SHA-256 digest of the certificate's public key, prefixed with "sha256/".
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun sha256(certificate: X509Certificate): String {
        val sb = StringBuilder("sha256/")
        val pubKeyBytes = certificate.publicKey.encoded
        val length = pubKeyBytes.size
        var index = 0
        Checks.checkOffsetAndCount(pubKeyBytes.size.toLong(), 0, length.toLong())
        WidgetUpdater.resolveCount(length, pubKeyBytes.size)
        val pubKeyByteString = ByteString(Arrays.copyOfRange(pubKeyBytes, 0, length))
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(pubKeyByteString.data, 0, pubKeyByteString.size())
        val hash = ByteString(digest.digest()).data
        val map = Base64.alphabet
        // Four output characters for each started group of three bytes; a SHA-256 digest has 32
        // bytes, so the buffer holds (32 + 2) / 3 * 4 = 44 characters.
        val out = ByteArray((hash.size + 2) / 3 * 4)
        // Bytes before fullEnd form whole three-byte groups; for 32 bytes fullEnd is 30, which
        // leaves two bytes for the tail.
        val fullEnd = hash.size - hash.size % 3
        var outIndex = 0
        while (index < fullEnd) {
            val b1 = hash[index]
            val b2 = hash[index + 1]
            val b3 = hash[index + 2]
            index += 3
            // The group's 24 bits split into four 6-bit alphabet indices; masking with 0xff before
            // shifting keeps a negative byte from sign-extending into the index.
            out[outIndex] = map[(b1.toInt() and 0xff) shr 2]
            out[outIndex + 1] = map[((b1.toInt() and 3) shl 4) or ((b2.toInt() and 0xff) shr 4)]
            out[outIndex + 2] = map[((b2.toInt() and 0xf) shl 2) or ((b3.toInt() and 0xff) shr 6)]
            out[outIndex + 3] = map[b3.toInt() and 0x3f]
            outIndex += 4
        }
        // A one-byte tail gives two characters and two '=' pads, and a two-byte tail gives three
        // characters and one pad; a 32-byte digest always takes the two-byte branch.
        when (hash.size - fullEnd) {
            1 -> {
                val b1 = hash[index]
                out[outIndex] = map[(b1.toInt() and 0xff) shr 2]
                out[outIndex + 1] = map[(b1.toInt() and 3) shl 4]
                out[outIndex + 2] = 61
                out[outIndex + 3] = 61
            }
            2 -> {
                val b1 = hash[index]
                val b2 = hash[index + 1]
                out[outIndex] = map[(b1.toInt() and 0xff) shr 2]
                out[outIndex + 1] = map[((b1.toInt() and 3) shl 4) or ((b2.toInt() and 0xff) shr 4)]
                out[outIndex + 2] = map[(b2.toInt() and 0xf) shl 2]
                out[outIndex + 3] = 61
            }
        }
        // The buffer holds only alphabet and pad bytes, which are turned into text with
        // Encodings.charset and appended after the prefix.
        return sb.append(String(out, Encodings.charset)).toString()
    }
}
