/*
 * Loads an asset file fully into memory as a byte array off the main thread, yielding null if
 * reading fails.
 */
package com.garderio.voiceping.repository

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Read files under asset directory and convert it to ByteArray.
 */
class AssetFileToByteArray @Inject constructor(
    private val context: Context
) {
    /**
     * Blocking reads run on Dispatchers.IO while the caller suspends.
     */
    suspend operator fun invoke(fileName: String?): ByteArray? {
        val assetManager = context.assets

        return withContext(Dispatchers.IO) {
            try {
                // A null name throws NullPointerException, which escapes the IOException handler.
                assetManager.open(fileName!!).use { inputStream ->
                val outputStream = ByteArrayOutputStream()

                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks; a 2500-byte asset reads 1024, 1024, 452, then -1.
                while (true) {
                    val bytesRead = inputStream.read(buffer)
                    if (bytesRead == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, bytesRead)
                }

                outputStream.toByteArray()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Missing or unreadable assets return null instead of throwing.
                null
            }
        }
    }
}
