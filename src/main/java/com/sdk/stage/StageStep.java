package com.sdk.stage;

import com.s.callback.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.s.ee.StepBuilder;
import com.sdk.tags.TagDataStep;
import com.sdk.tags.UnpredictableNumberStep;
import com.sdk.stagestate.StageState;
import com.sdk.stagestate.StageStateFactory;

import org.jetbrains.annotations.NotNull;

public final class StageStep implements FlowStep {
    public StageStep() {
        this(new StageStateFactory());
    }

    /**
     * The provider decides the state type every child check in this step receives.
     */
    private StageStep(@NotNull Provider2<StageState> provider) {
        this.provider = provider;
    }

    private final Provider2<StageState> provider;

    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // Opening runs before closing; both share the one child state the provider creates. The
        // opening check is the tag data step, the closing one the unpredictable number step.
        context.createChild(this.provider, new StepBuilder().then(new TagDataStep()).then(new UnpredictableNumberStep()));
    }

}
