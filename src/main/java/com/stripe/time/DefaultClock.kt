package com.stripe.time

/** The device's wall clock. */
class DefaultClock
