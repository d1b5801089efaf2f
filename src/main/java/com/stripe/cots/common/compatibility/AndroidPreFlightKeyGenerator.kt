/*
 * Answers the key-store check by building a SHA-256 EC signing key spec, asking
 * StrongBoxEnforcement whether StrongBox must back it, and generating the pair in AndroidKeyStore
 * under one fixed alias. Any exception thrown while building or generating is logged and becomes
 * false.
 */
package com.stripe.cots.common.compatibility

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.stripe.logging.terminal.log.SimpleLogger
import java.security.KeyPairGenerator

/**
 * Makes an EC signing key in the Android key store, in StrongBox where that is enforced.
 */
class AndroidPreFlightKeyGenerator(
    private val context: Context,
    private val sdkInt: Int,
    private val strongBoxEnforcement: StrongBoxEnforcement,
    private val logger: SimpleLogger<*, *>,
) : PreFlightKeyGenerator {
    /**
     * Only success matters; the generated pair itself is not kept in a field or returned.
     */
    override fun generateKey(): Boolean = try {
        val spec = KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_SIGN)
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setIsStrongBoxBacked(strongBoxEnforcement.requireStrongBox(context, sdkInt))
            .build()
        // Every call generates under the same alias in the same key store.
        KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEY_STORE).run {
            initialize(spec)
            generateKeyPair()
        }
        // Reaching here means the pair was made.
        true
    } catch (e: Exception) {
        logger.e("Pre-flight key generation failed", e)
        false
    }

    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
        const val KEY_ALIAS = "ttp_pre_flight_key"
    }
}
