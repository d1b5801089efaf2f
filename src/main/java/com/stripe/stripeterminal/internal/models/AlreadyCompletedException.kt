package com.stripe.stripeterminal.internal.models

/**
 * The cause of a cancel that came after its operation had completed.
 */
class AlreadyCompletedException : Exception("The operation has already completed")
