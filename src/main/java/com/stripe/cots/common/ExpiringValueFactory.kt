package com.stripe.cots.common

/**
 * Makes values that expire, for the reader adapter; the files here use none of its members.
 */
class ExpiringValueFactory
