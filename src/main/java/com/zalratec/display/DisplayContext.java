/*
 * Carries the display module's shared state: the idle Address the controller starts from, the ids
 * used by the factory and the controller, and the listener that receives UI requests.
 */
package com.zalratec.display;

import com.jalraro.elements.ElementGetters;
import com.zalratec.listener.DisplayListener;
import com.zalratec.module.ModuleContext;

public final class DisplayContext extends ModuleContext {

    /**
     * Package-private so that DisplayModule and CoreSdkListener can read these fields.
     */
    final DisplayIdleState idleState;
    final DisplayRequestIds requestIds;
    final DisplayListener listener;

    public DisplayContext(
            final ElementGetters contextInterface,
            final DisplayRequestIds requestIds,
            final DisplayIdleState idleState,
            final DisplayListener listener
    ) {
        super(contextInterface);

        this.idleState = idleState;
        this.requestIds = requestIds;
        this.listener = listener;
    }

}
