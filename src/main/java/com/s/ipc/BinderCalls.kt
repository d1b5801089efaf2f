/*
 * Reads the Binder caller's package, pid and uid into an AidlCallerIdentity, then runs block with
 * the calling identity cleared, restoring it afterwards.
 */
package com.s.ipc

import android.content.Context
import android.os.Binder
import com.s.hn.AidlCallerIdentity

class BinderCalls {
    companion object {
        fun runWithCaller(context: Context, block: (caller: AidlCallerIdentity) -> Unit) {
            // The caller is captured before clearing, because after clearing the getCalling values
            // describe this process.
            val callingPackage: String? =
                context.packageManager.getNameForUid(Binder.getCallingUid())
            val caller = AidlCallerIdentity(callingPackage, Binder.getCallingPid(), Binder.getCallingUid())

            val originalIdentity = Binder.clearCallingIdentity()
            try {
                block(caller)
            } finally {
                Binder.restoreCallingIdentity(originalIdentity)
            }
        }
    }
}
