package com.stripe.network

/** Tells whether the device has a network connection. */
interface IsNetworkAvailableProvider
