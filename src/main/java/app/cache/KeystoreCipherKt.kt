/*
 * Encrypts and decrypts cache bytes with an AES-GCM key kept in the Android KeyStore under a fixed
 * alias, and creates the key on first use. encrypt puts the IV length and the IV before the
 * ciphertext, and decrypt reads back that same layout.
 */
package app.cache

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.nio.ByteBuffer
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

fun encrypt(data: ByteArray): ByteArray {
    val cipher = Cipher.getInstance(TRANSFORMATION)
    cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())

    // The cipher generates the IV during init, so it must be read after init and stored with the
    // data.
    val iv = cipher.iv
    val encryptedData = cipher.doFinal(data)

    // Layout: IV length (4 bytes), IV, ciphertext
    val buffer = ByteBuffer.allocate(4 + iv.size + encryptedData.size)
    // For example, a 12-byte IV and 20 bytes from doFinal give a 36-byte array: 4 + 12 + 20.
    buffer.putInt(iv.size)
    buffer.put(iv)
    buffer.put(encryptedData)

    return buffer.array()
}

fun decrypt(data: ByteArray): ByteArray {
    val cipher = Cipher.getInstance(TRANSFORMATION)
    val secretKey = getOrCreateKey()

    val buffer = ByteBuffer.wrap(data)
    val ivSize = buffer.int
    val iv = ByteArray(ivSize)
    buffer.get(iv)

    val encryptedData = ByteArray(buffer.remaining())
    buffer.get(encryptedData)

    // The 128-bit tag length must match the one used at encryption. doFinal throws if the
    // ciphertext or tag was changed.
    cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))

    return cipher.doFinal(encryptedData)
}

fun getOrCreateKey(): SecretKey {
    val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply {
        // load(null) must be called before the AndroidKeyStore can be queried.
        load(null)
    }

    val key = keyStore.getKey(KEY_ALIAS, null)
    return if (key == null) {
        // The key is generated and kept inside the Android KeyStore
        val keyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)

        val parameterSpec = KeyGenParameterSpec.Builder(
            KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build()

        keyGenerator.init(parameterSpec)

        keyGenerator.generateKey()
    } else {
        key as SecretKey
    }
}

private const val KEY_ALIAS = "KEYSTORE_CACHE_DATA"
private const val ANDROID_KEYSTORE = "AndroidKeyStore"
private const val TRANSFORMATION = "AES/GCM/NoPadding"
