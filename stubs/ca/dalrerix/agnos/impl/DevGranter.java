/*
 * Stand-in for the NFC engine library's licence check (outside code, a licence server). There is
 * no licence here and no key: every request is refused, so Dev.initialize ends in
 * initializeFailed("License verification failed").
 */
package ca.dalrerix.agnos.impl;

import android.content.Context;

public final class DevGranter {

    private final DevGrantable grantable;
    private Context context;

    public DevGranter(DevGrantable grantable) {
        this.grantable = grantable;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void cleanContext() {
        context = null;
    }

    /** Always refuses: the licence stays in force. */
    public void requestAccess(boolean displayToast) {
        grantable.onDeny();
    }
}
