package com.stripe.cots.common

import com.stripe.currency.Amount

/**
 * What a card collection is for: the amount to charge.
 */
class TtpCollectionParameters(val amount: Amount)
