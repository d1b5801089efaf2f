/*
 * Chooses among divert, redirect and proceed from the Capabilities flags. If an online cryptogram
 * is required, CDA enabled diverts, and otherwise the contact-EMV check decides. If no online
 * cryptogram is required, CDA2 enabled falls to the contact-EMV check, and otherwise the flow
 * proceeds.
 */
package com.lorlatec.decision;

import com.lorlatec.capabilities.Capabilities;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.lorlatec.flow.FlowCallback;

import org.jetbrains.annotations.NotNull;

public final class OnlineCryptogramCheck implements FlowStep {
    /**
     * Shared by two branches: it proceeds when contact EMV is enabled and redirects otherwise. For
     * example, online required, CDA off and contact EMV off results in a redirect.
     */
    private static void checkContactEmv(FlowContext<Capabilities> action) {
        if (action.data().isContactEmvEnabled) {
            action.proceed();
        } else {
            action.redirect();
        }
    }

    @Override
    public final void process(@NotNull FlowContext action) {
        if (((Capabilities) action.data()).onlineCryptogramRequired) {
            if (((Capabilities) action.data()).isCdaEnabled) {
                action.divert();
            } else {
                checkContactEmv(action);
            }
        } else if (((Capabilities) action.data()).isCda2Enabled) {
            checkContactEmv(action);
        } else {
            action.proceed();
        }
    }

    @Override
    public final void run(FlowCallback flowCallback, Object obj) {
        FlowStep.DefaultImpls.run(this, flowCallback, (FlowContext) obj);
    }

}
