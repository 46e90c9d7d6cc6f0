/*
 * Decrypts a Base64 AES-CBC ciphertext with PKCS5 padding, using the UTF-8 bytes of the key and IV
 * strings directly as key material.
 */
package com.garderio.voiceping.helper

import android.util.Base64

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryptionHelper {
    private val CIPHER_TRANSFORMATION = "AES/CBC/PKCS5PADDING"

    @Throws(Exception::class)
    fun decrypt(decodedMessage: String, key: String, iv: String): String {
        // Encoding to Base64 and decoding straight back yields the UTF-8 bytes of key unchanged,
        // so a 16, 24 or 32 byte key selects AES-128, 192 or 256; other lengths fail at
        // cipher.init.
        val keyBytes = Base64.decode(Base64.encodeToString(key.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT), Base64.DEFAULT)
        val secretKey = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)

        // Same round trip; the IV must come to exactly 16 bytes for CBC, or init throws.
        val ivBytes = Base64.decode(Base64.encodeToString(iv.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT), Base64.DEFAULT)
        val ivSpec = IvParameterSpec(ivBytes)

        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)

        val sourceBytes = Base64.decode(decodedMessage, Base64.DEFAULT)
        // A wrong key or IV usually surfaces here as a padding exception, which propagates to the
        // caller.
        val messageBytes = cipher.doFinal(sourceBytes)

        // String(bytes) uses the default charset, which is UTF-8 on Android.
        return String(messageBytes)
    }
}
