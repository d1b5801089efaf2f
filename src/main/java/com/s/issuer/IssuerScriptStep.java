package com.s.issuer;

import com.s.ee.FlowExecution;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * The D-PAS kernel's issuer script step. Issuer scripts come with an issuer's answer to an online
 * request; within the card's tap nothing has answered yet and nothing in the SDK hands scripts in,
 * so the step goes on.
 */
public final class IssuerScriptStep implements FlowStep<Object> {
    @Override
    public void execute(@NotNull FlowExecution<Object> execution) {
        execution.proceed();
    }
}
