package com.stripe.core.device

import android.os.Build

/**
 * The platform values the device checks read: the API level and the ABIs the device runs.
 */
class BuildValues(
    val sdkInt: Int = Build.VERSION.SDK_INT,
    val supportedAbis: List<String> = Build.SUPPORTED_ABIS.toList(),
)
