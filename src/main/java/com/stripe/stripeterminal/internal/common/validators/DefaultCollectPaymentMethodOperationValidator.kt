package com.stripe.stripeterminal.internal.common.validators

/**
 * Validator of collectPaymentMethod operations; the files here use none of its members.
 */
class DefaultCollectPaymentMethodOperationValidator
