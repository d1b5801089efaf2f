/*
 * Checks that BinderCalls.runWithCaller hands its block the caller's package name, pid and uid,
 * taken from the binder calling identity.
 */
package com.s.ipc

import android.os.Binder
import android.os.Process
import com.s.hn.AidlCallerIdentity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBinder

@RunWith(RobolectricTestRunner::class)
class BinderCallsTest {
    @Test
    fun callerIsReadBeforeTheIdentityIsCleared() {
        val app = RuntimeEnvironment.getApplication()
        // Using the app's own uid lets the package lookup resolve to app.packageName.
        ShadowBinder.setCallingUid(Process.myUid())
        ShadowBinder.setCallingPid(4242)
        var caller: AidlCallerIdentity? = null
        BinderCalls.runWithCaller(app) { caller = it }
        assertEquals(AidlCallerIdentity(app.packageName, 4242, Process.myUid()), caller)
        // The calling pid reads 4242 again once the call has returned.
        assertEquals(4242, Binder.getCallingPid())
    }
}
