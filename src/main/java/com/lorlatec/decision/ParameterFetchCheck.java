/*
 * Diverts when processing parameters will be fetched and concludes the flow otherwise; it is the
 * only step in DecisionFlow's chain that calls conclude.
 */
package com.lorlatec.decision;

import com.lorlatec.capabilities.Capabilities;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.lorlatec.flow.FlowCallback;

import org.jetbrains.annotations.NotNull;

public final class ParameterFetchCheck implements FlowStep {
    @Override
    public final void process(@NotNull FlowContext action) {
        if (((Capabilities) action.data()).willProcessingParametersBeFetched) {
            action.divert();
        } else {
            action.conclude();
        }
    }

    @Override
    public final void run(FlowCallback flowCallback, Object obj) {
        FlowStep.DefaultImpls.run(this, flowCallback, (FlowContext) obj);
    }

}
