package com.stripe.cots.common.compatibility

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import javax.inject.Inject

/**
 * Requires StrongBox on every device that has one (Android 9 and later).
 */
class DefaultStrongBoxEnforcement @Inject constructor() : StrongBoxEnforcement {
    override fun requireStrongBox(context: Context, sdkInt: Int): Boolean =
        sdkInt >= Build.VERSION_CODES.P &&
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)
}
