package com.lorlatec.terminalflow;

import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.lorlatec.engine.StepChain;
import com.lorlatec.flow.FlowCallback;
import com.lorlatec.terminal.TerminalData;
import com.lorlatec.terminal.TerminalDataProvider;
import com.s.df.AacHandler;
import com.lorlatec.terminalsteps.ActionResultHandler;
import com.lorlatec.terminalsteps.ArqcHandler;
import com.lorlatec.terminalsteps.DefaultActionHandler;
import com.lorlatec.terminalsteps.TcHandler;

import org.jetbrains.annotations.NotNull;

public final class TerminalFlow implements FlowStep {
    @NotNull
    private final Provider2<TerminalData> provider;

    private TerminalFlow(@NotNull Provider2<TerminalData> provider) {
        this.provider = provider;
    }

    public TerminalFlow() {
        this(new TerminalDataProvider());
    }

    @Override
    public final void process(@NotNull FlowContext action) {
        // Runs the terminal action handlers in a child flow in this fixed order, with data
        // supplied by the provider; reordering changes which handler decides first.
        action.createChild(this.provider,
                new StepChain()
                        .then(new AacHandler())
                        .then(new ArqcHandler())
                        .then(new TcHandler())
                        .then(new DefaultActionHandler())
                        .then(new ActionResultHandler())
        );
    }

    @Override
    public final void run(FlowCallback flowCallback, Object obj) {
        FlowStep.DefaultImpls.run(this, flowCallback, (FlowContext) obj);
    }

}
