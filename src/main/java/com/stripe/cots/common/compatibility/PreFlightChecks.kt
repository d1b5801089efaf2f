package com.stripe.cots.common.compatibility

import android.content.Context
import android.content.pm.PackageManager
import com.scottyab.rootbeer.RootBeer
import com.stripe.cots.common.TtpError
import com.stripe.logging.terminal.log.SimpleLogger
import kotlinx.coroutines.CoroutineScope

/**
 * The checks a device must pass before it may run Tap to Pay, in order; the first one failed is
 * the answer.
 */
class PreFlightChecks(
    private val context: Context,
    private val appScope: CoroutineScope,
    private val rootBeer: RootBeer,
    private val sdkInt: Int,
    private val supportedAbis: List<String>,
    private val preFlightKeyGenerator: PreFlightKeyGenerator,
    private val logger: SimpleLogger<*, *>,
) {
    /**
     * Runs the checks; [readsCards] false (a simulated reader) skips those of the NFC reader and
     * the key store, which only a reader of real cards needs.
     */
    fun check(readsCards: Boolean = true): TtpError? {
        val error = when {
            sdkInt < MIN_SDK_INT -> TtpError.UNSUPPORTED_ANDROID_VERSION
            supportedAbis.none { it in SUPPORTED_ABIS } -> TtpError.UNSUPPORTED_PROCESSOR
            rootBeer.isRooted -> TtpError.UNTRUSTED_SOFTWARE
            !readsCards -> null
            !context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC) -> TtpError.MISSING_NFC_READER
            !preFlightKeyGenerator.generateKey() -> TtpError.MISSING_KEY_CERTIFICATES
            else -> null
        }
        error?.let { logger.w("Device is not compatible with Tap to Pay", "error" to it) }
        return error
    }

    private companion object {
        const val MIN_SDK_INT = 30
        val SUPPORTED_ABIS = setOf("arm64-v8a", "armeabi-v7a")
    }
}
