package com.stripe.stripeterminal.internal.common.log

import com.stripe.loggingmodels.ApplicationTrace

/**
 * The trace an SDK operation's log starts with.
 */
class SdkRequest(name: String, tags: Map<String, String> = emptyMap()) : ApplicationTrace(name, tags) {
    fun withAdditionalTags(additionalTags: Map<String, String>): SdkRequest = SdkRequest(name, tags + additionalTags)
}
