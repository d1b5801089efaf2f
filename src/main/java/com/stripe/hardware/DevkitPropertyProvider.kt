package com.stripe.hardware

/**
 * Properties of a development kit reader; the files here use none of its members.
 */
class DevkitPropertyProvider
