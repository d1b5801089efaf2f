package com.stripe.transaction

/** Told about the events of cancelable operations. */
interface CancelableOperationEventListener
