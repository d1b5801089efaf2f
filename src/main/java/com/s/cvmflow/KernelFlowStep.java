package com.s.cvmflow;

import com.s.callback.FlowCallback;
import com.gardatia.cvmdata.CvmData;
import com.gardatia.cvmdata.CvmDataProvider;
import com.s.cvmcheck.CvmStep;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.s.ee.StepBuilder;
import com.s.ee.UiOutcomeListener;
import com.sdk.verification.CardholderVerificationStep;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the CVM sub-flow (CvmStep then CvmOutcomeStep) as a child of the current context, fed by a
 * CvmData provider.
 */
public final class KernelFlowStep implements FlowStep {
    private final Provider2<CvmData> provider;

    private KernelFlowStep(@NotNull Provider2<CvmData> provider) {
        this.provider = provider;
    }

    public KernelFlowStep() {
        this(new CvmDataProvider());
    }

    public static int tidCounter;
    public static int cachedTid;

    // Returns the calling thread's id; the cached id is refreshed once every 9916117 calls.
    public static synchronized int currentTid() {
        int count = tidCounter;
        // Refresh happens on calls where the counter is a multiple of 9916117, including the very
        // first call at count 0.
        int remainder = count % 9916117;
        // The counter is incremented under the class lock; on overflow it wraps negative and
        // the remainder check still works.
        tidCounter = count + 1;
        if (remainder != 0) {
            return android.os.Process.myTid();
        }
        return cachedTid = android.os.Process.myTid();
    }

    @Override
    public final void execute(FlowCallback callback, Object input) {
        FlowStep.DefaultImpls.execute(this, callback, (FlowContext) input);
    }

    @Override
    public final void process(@NotNull FlowContext context) {
        // Without processing data k there is nothing to verify, so an outcome is reported and no
        // child flow is started.
        if (context.processingData().k == null) {
            UiOutcomeListener.DefaultImpls.reportOutcome(context, 0, null, false, 7);
            return;
        }
        StepBuilder steps = new StepBuilder<>()
                .then(new CvmStep())
                .then(new CardholderVerificationStep());
        context.createChild(provider, steps);
    }
}
