// Stand-in for the RootBeer library (no registry serves a jar of it): the root checks its callers
// use, done on this device's own build tags and file system.
package com.scottyab.rootbeer

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.File

class RootBeer(private val context: Context) {
    private var loggingEnabled = true

    fun setLogging(enabled: Boolean) {
        loggingEnabled = enabled
    }

    /** True when the build is signed with test keys or an su binary is on one of the usual paths. */
    val isRooted: Boolean
        get() = detectTestKeys() || checkForSuBinary()

    fun detectTestKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    fun checkForSuBinary(): Boolean = SU_PATHS.any { path ->
        File(path, "su").exists().also { found -> if (found && loggingEnabled) Log.i(TAG, "su found in $path") }
    }

    private companion object {
        const val TAG = "RootBeer"
        val SU_PATHS = listOf(
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
            "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/",
        )
    }
}
