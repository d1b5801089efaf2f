package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.common.TtpClient

/**
 * This method makes the request to collect PIN for the card to the external service
 */
internal suspend fun collectPinRequest(
    client: TtpClient,
    cached: TtpAdapter.CachedPayment
): TtpCollectPinResponse = client.collectPin(cached.amount)
