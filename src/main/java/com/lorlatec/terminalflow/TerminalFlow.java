/*
 * Runs a child flow whose data comes from a TerminalActionAnalysisData provider and whose steps
 * are five handlers in a fixed order. The private constructor takes any provider, while the public
 * no-arg constructor always uses TerminalActionAnalysisDataProvider. The pattern mirrors
 * DecisionFlow, differing only in the data type and the steps.
 */
package com.lorlatec.terminalflow;

import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.s.ee.StepBuilder;
import com.lorlatec.flow.FlowCallback;
import com.s.terminal.TerminalActionAnalysisData;
import com.s.terminal.TerminalActionAnalysisDataProvider;
import com.s.df.AacHandler;
import com.s.df.CardStatusHandler;
import com.s.df.NotEffectiveYetHandler;
import com.s.df.ExpiredApplicationHandler;
import com.s.df.TcHandler;

import org.jetbrains.annotations.NotNull;

public final class TerminalFlow implements FlowStep {
    @NotNull
    private final Provider2<TerminalActionAnalysisData> provider;

    private TerminalFlow(@NotNull Provider2<TerminalActionAnalysisData> provider) {
        this.provider = provider;
    }

    public TerminalFlow() {
        this(new TerminalActionAnalysisDataProvider());
    }

    @Override
    public final void process(@NotNull FlowContext action) {
        // Handlers are chained as AacHandler, NotEffectiveYetHandler, TcHandler,
        // ExpiredApplicationHandler and CardStatusHandler. Changing this order changes which
        // handler sees the analysis data first.
        action.createChild(this.provider,
                new StepBuilder()
                        .then(new AacHandler())
                        .then(new NotEffectiveYetHandler())
                        .then(new TcHandler())
                        .then(new ExpiredApplicationHandler())
                        .then(new CardStatusHandler())
        );
    }

    @Override
    public final void run(FlowCallback flowCallback, Object obj) {
        FlowStep.DefaultImpls.run(this, flowCallback, (FlowContext) obj);
    }

}
