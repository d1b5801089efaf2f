package com.s.ch

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.lorlatec.oda.SignedRecordMatcher as FormatValidator

/**
 * Inputs for one step of recovering a public key from a certificate; only the values passed in by
 * OfflineAuthData are shown.
 */
data class OdaKeyRetrievalConfig(
    val key: ByteArray,
    val certificate: Tlv,
    val exponentUsedInDataRecovering: Tlv,
    val exponentUsedInHash: Tlv,
    val remainder: Tlv,
    val panTrack2: ByteArray,
    val panLength: Int,
    val validator: FormatValidator,
    // The static data to be authenticated, which the ICC certificate's hash covers (EMV Book 2, 6.4).
    val staticData: ByteArray = ByteArray(0)
)
