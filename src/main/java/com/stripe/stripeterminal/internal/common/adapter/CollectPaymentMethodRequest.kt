package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.common.TtpClient
import com.stripe.cots.common.TtpCollectionParameters

/**
 * This method makes the request to collect the card to the external service
 */
internal suspend fun collectPaymentMethodRequest(
    client: TtpClient,
    parameters: TtpCollectionParameters
): TtpCollectPaymentMethodResponse = client.collectPaymentMethod(parameters)
