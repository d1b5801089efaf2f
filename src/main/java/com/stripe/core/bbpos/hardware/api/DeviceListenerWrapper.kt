package com.stripe.core.bbpos.hardware.api

/**
 * A listener of reader device events, bound once per kind of handler; the files here use none of
 * its members.
 */
open class DeviceListenerWrapper
