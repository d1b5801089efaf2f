package com.stripe.currency

/**
 * An amount of money in the currency's smallest unit (cents for USD).
 */
data class Amount(val value: Long, val currency: String)
