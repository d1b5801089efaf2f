package com.stripe.cots.common

import com.stripe.cots.aidlservice.TtpError as AidlTtpError

/**
 * Why a device cannot run Tap to Pay, as the pre-flight checks find it.
 */
enum class TtpError {
    UNSUPPORTED_ANDROID_VERSION,
    UNSUPPORTED_PROCESSOR,
    MISSING_NFC_READER,
    UNTRUSTED_SOFTWARE,
    MISSING_KEY_CERTIFICATES,
}

/**
 * The AIDL code that reports this error to the reader adapter.
 */
fun TtpError.toProtoCode(): AidlTtpError.Code = when (this) {
    TtpError.UNSUPPORTED_ANDROID_VERSION -> AidlTtpError.Code.DISCOVERY_UNSUPPORTED_ANDROID_VERSION
    TtpError.UNSUPPORTED_PROCESSOR -> AidlTtpError.Code.DISCOVERY_UNSUPPORTED_PROCESSOR
    TtpError.MISSING_NFC_READER -> AidlTtpError.Code.DISCOVERY_MISSING_NFC_READER
    TtpError.UNTRUSTED_SOFTWARE -> AidlTtpError.Code.DISCOVERY_UNTRUSTED_SOFTWARE
    TtpError.MISSING_KEY_CERTIFICATES -> AidlTtpError.Code.DISCOVERY_MISSING_KEY_CERTIFICATES
}
