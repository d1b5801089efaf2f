/*
 * Decides whether cardholder verification ends here. When the requirements report CVM as required,
 * or the selection flags pass checkFull or checkNone, it marks the status complete and proceeds;
 * otherwise it completes the context.
 */
package com.s.cvmcheck;

import com.s.callback.FlowCallback;
import com.gardatia.cvmdata.CvmData;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class CvmStep implements FlowStep {
    /**
     * The status is marked before proceed so the next step already sees it complete.
     */
    private static void completeCvm(FlowContext<CvmData> context) {
        context.getInput().status.markComplete();
        context.proceed();
    }

    @Override
    public final void execute(FlowCallback callback, Object input) {
        FlowStep.DefaultImpls.execute(this, callback, (FlowContext) input);
    }

    @Override
    public final void process(@NotNull FlowContext context) {
        if (((CvmData) context.getInput()).requirements.isCvmRequired()) {
            completeCvm(context);
            return;
        }
        com.gardatia.qualifiers.QualifierFlags cvm = ((CvmData) context.getInput()).selection;
        cvm.checkFull();
        cvm.checkNone();
        if (!cvm.checkFull() && !cvm.checkNone()) {
            context.complete();
        } else {
            completeCvm(context);
        }
    }
}
