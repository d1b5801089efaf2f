/*
 * Checks three things: the mapping from device errors to their AIDL protobuf codes, the Wire
 * encoding of those errors, and that a collect payment method response prints without its card
 * data.
 */
package com.stripe.cots.common

import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpError as AidlTtpError
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TtpErrorTest {
    @Test
    fun everyDeviceErrorHasItsDiscoveryCode() {
        val codes = TtpError.values().associateWith { it.toProtoCode() }
        assertEquals(AidlTtpError.Code.DISCOVERY_UNSUPPORTED_ANDROID_VERSION, codes[TtpError.UNSUPPORTED_ANDROID_VERSION])
        assertEquals(AidlTtpError.Code.DISCOVERY_UNSUPPORTED_PROCESSOR, codes[TtpError.UNSUPPORTED_PROCESSOR])
        assertEquals(AidlTtpError.Code.DISCOVERY_MISSING_NFC_READER, codes[TtpError.MISSING_NFC_READER])
        assertEquals(AidlTtpError.Code.DISCOVERY_UNTRUSTED_SOFTWARE, codes[TtpError.UNTRUSTED_SOFTWARE])
        assertEquals(AidlTtpError.Code.DISCOVERY_MISSING_KEY_CERTIFICATES, codes[TtpError.MISSING_KEY_CERTIFICATES])
        // There are as many distinct codes as enum values, so no two device errors share a code.
        assertEquals(TtpError.values().size, codes.values.toSet().size)
    }

    @Test
    fun errorSurvivesTheWireAndKeepsAnUnknownCode() {
        val error = AidlTtpError(AidlTtpError.Code.DISCOVERY_MISSING_NFC_READER, "no NFC", "nfc_missing")
        // Encoding and then decoding must give back an equal error, with all three fields
        // included.
        val decoded = AidlTtpError.ADAPTER.decode(AidlTtpError.ADAPTER.encode(error))
        assertEquals(error, decoded)
        val unknownCode = byteArrayOf(0x08, 99) // tag 1 (varint): code 99, which this side does not know
        val fromNewerService = AidlTtpError.ADAPTER.decode(unknownCode)
        // A code this side does not know decodes as UNKNOWN instead of failing.
        assertEquals(AidlTtpError.Code.UNKNOWN, fromNewerService.code)
        // Re-encoding yields the original two bytes, so the value 99 is carried along rather than
        // rewritten as UNKNOWN's own number.
        assertArrayEquals(unknownCode, AidlTtpError.ADAPTER.encode(fromNewerService))
    }

    @Test
    fun collectResponsePrintsNoCardData() {
        val text = TtpCollectPaymentMethodResponse(emvBlob = "5A08424242", userErrorMessage = "Try again").toString()
        // The EMV blob is left out of toString while the user error message still shows.
        assertFalse(text.contains("5A08424242"))
        assertTrue(text.contains("userErrorMessage=Try again"))
    }
}
