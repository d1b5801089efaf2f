package com.stripe.transaction

/**
 * What a cancelable operation is about, for the listeners of its cancel events.
 */
class CancelableOperationContext(val operationName: String)
