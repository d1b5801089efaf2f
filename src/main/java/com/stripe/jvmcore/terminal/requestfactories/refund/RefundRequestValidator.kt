package com.stripe.jvmcore.terminal.requestfactories.refund

/** Checks refund requests before they are sent. */
class RefundRequestValidator
