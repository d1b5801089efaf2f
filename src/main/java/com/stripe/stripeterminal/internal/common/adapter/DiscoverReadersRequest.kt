/*
 * Checks device compatibility before discovering a reader, returning any incompatibility as a
 * discovery response instead of throwing.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.common.TtpClient
import com.stripe.cots.common.toProtoCode
import com.stripe.cots.aidlservice.TtpError as AidlTtpError

/**
 * Discover the reader by looking up the external service
 */
internal suspend fun discoverReadersRequest(client: TtpClient): TtpDiscoverReaderResponse {
    val ttpError = client.checkDeviceCompatibility()
    // A non-null error skips discovery and yields a response with no reader.
    if (ttpError != null) {
        return TtpDiscoverReaderResponse(null, AidlTtpError(ttpError.toProtoCode()))
    }
    return client.discoverReader()
}
