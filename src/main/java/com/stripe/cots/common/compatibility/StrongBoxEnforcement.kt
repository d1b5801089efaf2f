package com.stripe.cots.common.compatibility

import android.content.Context

/**
 * Whether the pre-flight key must live in a StrongBox secure element.
 */
interface StrongBoxEnforcement {
    fun requireStrongBox(context: Context, sdkInt: Int): Boolean
}
