/*
 * Replacement for the thin-client library's card reader contract (outside code): the members
 * ContactlessKernel's reader implements; VACThinClient drives the card through it.
 */
package com.pelvinex.vac.tc.jalraro;

import android.app.Activity;

public abstract class EmvReader {

    public abstract boolean start();

    public abstract void stop();

    public abstract int getInterfaceType();

    public abstract boolean isCardPresent();

    public abstract int getActiveInterface();

    public abstract void updateActivity(Activity activity);

    /** Sends a C-APDU and returns the R-APDU (data and status word). */
    public abstract byte[] sendAndReceive(byte[] data) throws Exception;

    public abstract void sendCancel();
}
