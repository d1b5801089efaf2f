/*
 * Drives the entry-point stage of a card transaction by chaining FlowStep objects with StepBuilder
 * and running them on a TransactionSession. Kernel installers are registered per Combination in an
 * insertion-ordered map. InstallerSelectionStep, the last step of every chain built here, hands
 * the context to the first registered installer whose AID matches a candidate, or shows a default
 * message when none does. SettingsSnapshotStep copies the current settings into the processing
 * data and refreshes the unpredictable number. DelegatingOutcomeListener forwards listener calls
 * to the session callback but intercepts onComplete, restarting a flow for TRY_AGAIN and
 * SELECT_NEXT and passing other outcomes on.
 */
package com.s.entrypoint;

import com.core.unpredictable.UnpredictableNumberGenerator;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Combination;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.callback.FlowCallback;
import com.s.candidates.CandidateStep;
import com.s.combination.CombinationStep;
import com.s.ee.StepBuilder;
import com.s.ee.FlowStep;
import com.s.flow.StepContext;
import com.s.aw.KernelInstaller;
import com.s.preprocessing.PreProcessingFlow;
import com.sdk.combinations.ProcessingSourceStep;
import com.s.step.PassThroughStep;
import com.elvevo.session.TransactionListener;
import com.elvevo.session.TransactionSession;
import com.s.ee.UiOutcomeListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultEntryPoint implements EntryPoint {
    /**
     * Created as a LinkedHashMap, so registration order decides which installer wins when several
     * combinations match. Registering the same combination again replaces its installer but keeps
     * the original position.
     */
    final HashMap<Combination, KernelInstaller> installers;
    /** The reader's generator, which gives each flow its unpredictable number. */
    @Nullable
    private final UnpredictableNumberGenerator generator;

    /**
     * Inner class, so it reaches the enclosing entry point's generator through
     * putUnpredictableNumber. It must be created from an instance, as entryPoint.new
     * SettingsSnapshotStep().
     */
    public final class SettingsSnapshotStep implements FlowStep {
        public static int elapsed;
        public static int callCount;

        public SettingsSnapshotStep() {
        }

        // Refreshes the cached start time once every 5793765 calls
        public static int getElapsedTime() {
            int previousCount = callCount;
            int previousElapsed = elapsed;
            callCount = previousCount + 1;
            // Same counter scheme as ResponseHolder.nextUid. The long from getStartElapsedRealtime
            // is narrowed to int and re-read only at counts 0, 5793765, 11587530 and so on.
            return previousCount % 5793765 == 0 ? elapsed = (int) android.os.Process.getStartElapsedRealtime() : previousElapsed;
        }

        @Override
        public final void execute(FlowCallback callback, Object context) {
            // Delegates to FlowStep.Defaults.dispatch with the context cast to StepContext; a
            // context of any other type throws ClassCastException here.
            FlowStep.Defaults.dispatch(this, callback, (StepContext) context);
        }

        @Override
        public final void process(@NotNull StepContext param) {
            ProcessingData processingData = param.processingData();
            // Takes the settings current at this moment, so each restarted flow that passes this
            // step reads them again.
            processingData.e = param.settings().current();
            // Does nothing when the entry point was built without a generator.
            putUnpredictableNumber(processingData);
            // proceed is called only after both writes, so the next step sees the updated
            // processing data.
            param.proceed();
        }
    }


    /**
     * Ends every chain built here, either by handing the context to a kernel installer or by
     * showing a message; it never calls proceed itself.
     */
    final class InstallerSelectionStep implements FlowStep {
        public InstallerSelectionStep() {
        }

        @Override
        public final void execute(FlowCallback callback, Object context) {
            FlowStep.Defaults.dispatch(this, callback, (StepContext) context);
        }

        @Override
        public final void process(@NotNull StepContext param) {
            Set<Map.Entry<Combination, KernelInstaller>> entries = installers.entrySet();
            // A LinkedHashMap keeps the matches in registration order, so first() below picks the
            // earliest registered match.
            Map linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : entries) {
                // A combination matches when the entry-point data reports a candidate starting
                // with that combination's AID.
                if (param.processingData().getEntryPoint().hasCandidateWithPrefix(((Combination) entry.getKey()).getAid())) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            KernelInstaller installer = null;
            if (!linkedHashMap.keySet().isEmpty()) {
                String firstKeyValue = ((Combination) CollectionsKt.first(linkedHashMap.keySet())).getKernelId();
                // Example: if combinations A then B are registered and only B's AID matches a
                // candidate, the filtered map holds only B, so B's installer is chosen.
                installer = (KernelInstaller) linkedHashMap.get(CollectionsKt.first(linkedHashMap.keySet()));
            }
            if (installer == null) {
                // Reached when no registered combination matched, including when none are
                // registered at all. The context, cast to UiOutcomeListener, shows a message with
                // default arguments, and the flow does not proceed.
                UiOutcomeListener.DefaultImpls.showMessageWithDefaults((UiOutcomeListener) param, 0, null, false, 7);
            } else {
                installer.install(param);
            }
        }
    }

    /**
     * Lets the preflow continue only when the array from processingData.c() has exactly
     * requiredCount elements.
     */
    final class LengthCheckStep implements FlowStep {
        private final int requiredCount = 4;

        public LengthCheckStep() {
        }

        @Override
        public final void execute(FlowCallback callback, Object context) {
            FlowStep.Defaults.dispatch(this, callback, (StepContext) context);
        }

        @Override
        public final void process(@NotNull StepContext param) {
            ProcessingData processingData = param.processingData();
            // Example: a length of 4 proceeds, while 3 or 5 stops the flow with the default
            // message.
            if (this.requiredCount == processingData.c().length) {
                param.proceed();
            } else {
                int length = processingData.c().length;
                UiOutcomeListener.DefaultImpls.showMessageWithDefaults((UiOutcomeListener) param, 0, null, false, 7);
            }
        }
    }

    /**
     * Wraps the session callback so the entry point sees each transaction outcome before the
     * callback does.
     */
    final class DelegatingOutcomeListener implements TransactionListener {
        private static final byte[] nameBytes = {};
        private static final int nameKey;
        private final TransactionListener delegate;

        static {
            nameKey = 156;
        }

        public DelegatingOutcomeListener(@NotNull TransactionListener listener) {
            this.delegate = listener;
        }

        // Decodes the name of the method that is invoked reflectively on the outcome type
        private static void decodeName(int valueSeed, byte indexSeed, int lengthSeed, Object[] out) {
            int length = 7 - lengthSeed * 2;
            int startValue = 111 - valueSeed * 4;
            int current = 4 - indexSeed * 2;
            byte[] source = nameBytes;
            byte[] result = new byte[length];
            decode: {
                int sourceIndex;
                int step;
                int position;
                if (source == null) {
                    sourceIndex = current;
                    step = length;
                    position = 0;
                } else {
                    int first = 0;
                    position = first + 1;
                    result[first] = (byte) startValue;
                    if (position == length) {
                        break decode;
                    }
                    step = source[current];
                    sourceIndex = current;
                    current = startValue;
                }
                while (true) {
                    sourceIndex++;
                    int slot = position;
                    // Each byte after the first is the previous byte plus the next source entry
                    // minus one, so the source holds differences between bytes, not the bytes
                    // themselves.
                    current = current + step - 1;
                    position = slot + 1;
                    result[slot] = (byte) current;
                    if (position == length) {
                        break;
                    }
                    step = source[sourceIndex];
                }
            }
            // The hibyte constructor maps each byte to the char with the same low eight bits and a
            // zero high byte.
            out[0] = new String(result, 0);
        }

        @Override
        public final void processExtendedLoggingData(@NotNull ExtendedLoggingDataRequest extendedLoggingDataRequest, @NotNull Function1<? super ExtendedLoggingDataResponse, Unit> callback) {
            // Passes straight through to the wrapped listener; onComplete is the only method that
            // adds behaviour.
            delegate.processExtendedLoggingData(extendedLoggingDataRequest, callback);
        }

        @Override
        public final void processDataStorage(@NotNull DataStorageRequest dataStorageRequest, @NotNull Function1<? super DataStorageResponse, Unit> callback) {
            delegate.processDataStorage(dataStorageRequest, callback);
        }

        @Override
        @Nullable
        public final TerminalCAPublicKey getCaPublicKey(@NotNull TransactionSession session, @NotNull String rid, @NotNull String keyIndex) {
            return delegate.getCaPublicKey(session, rid, keyIndex);
        }

        @Override
        public final void showUiRequest(@NotNull TransactionSession session, @NotNull UiRequest request) {
            delegate.showUiRequest(session, request);
        }

        @Override
        public final void onComplete(@NotNull TransactionSession session, @NotNull TransactionOutcome outcome) {
            try {
                OutcomeType type = outcome.getOutcomeType();
                int[] switchMap = OutcomeTypeMapping.$SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType;
                int index;
                try {
                    byte seed = (byte) 0;
                    byte seed1 = (byte) seed;
                    Object[] name = new Object[1];
                    decodeName(seed, seed1, (byte) seed1, name);
                    // Reflectively calls a no-argument method, whose name decodeName produces, on
                    // the outcome type. The returned int indexes the switch map.
                    index = (Integer) OutcomeType.class.getMethod((String) name[0], null).invoke(type, null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown by the invoked method in
                    // InvocationTargetException, so the underlying cause is rethrown when there is
                    // one.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // OutcomeTypeMapping sets 1 for TRY_AGAIN, 2 for SELECT_NEXT and 3 for
                // END_APPLICATION. Every other type maps to 0 and falls to default.
                switch (switchMap[index]) {
                    case 1:
                        {
                            outcome.getOutcomeParameters();
                            // On TRY_AGAIN the timer is reset, flag d is set, the entry-point data
                            // is cleared and C() is run. The outcome parameters are then stored in
                            // f before the new flow starts.
                            session.resetTimer();
                            ProcessingData processingData = session.getProcessingData();
                            processingData.d = true;
                            processingData.getEntryPoint().clear();
                            processingData.C();
                            session.getProcessingData().f = outcome.getOutcomeParameters();
                            DefaultEntryPoint entryPoint = DefaultEntryPoint.this;
                            // The restarted chain gets a fresh wrapper around the session
                            // callback, so its outcomes are intercepted the same way. Unlike
                            // startFullTransaction, it has no PassThroughStep and no
                            // PreProcessingFlow.
                            session.runFlow(new StepBuilder().then(entryPoint.new SettingsSnapshotStep())
                                    .then(new ProcessingSourceStep()).then(new CandidateStep())
                                    .then(new CombinationStep()).then(entryPoint.new InstallerSelectionStep()),
                                    entryPoint.new DelegatingOutcomeListener(session.getCallback()));
                            // Returns without calling the session callback, so the client is not
                            // told of this outcome.
                            return;
                        }
                    case 2:
                        {
                            outcome.getOutcomeParameters();
                            // SELECT_NEXT reruns selection through startSimpleFlow, which starts
                            // at candidate handling.
                            session.getProcessingData().C();
                            DefaultEntryPoint.this.startSimpleFlow(session);
                            return;
                        }
                    case 3:
                        {
                            outcome.getOutcomeParameters();
                            // END_APPLICATION, like every unmapped type, is forwarded to the
                            // callback below.
                            break;
                        }
                    default:
                        break;
                }
                session.getCallback().onComplete(session, outcome);
            } catch (Throwable throwable) {
                // Rethrows any throwable, checked ones included, without wrapping it.
                throw sneakyThrow(throwable);
            }
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable leaves the method
            // unchanged and no RuntimeException is ever returned.
            throw (T) thrown;
        }
    }

    public DefaultEntryPoint() {
        // Without a generator, this class never writes the unpredictable number.
        this(null);
    }

    public DefaultEntryPoint(@Nullable UnpredictableNumberGenerator generator) {
        this.installers = new LinkedHashMap<>();
        this.generator = generator;
    }

    /** Puts a fresh unpredictable number (9F37) from the generator into the transaction. */
    private void putUnpredictableNumber(ProcessingData processingData) {
        if (generator == null) return;
        String tag = EmvTag.UNPREDICTABLE_NUMBER.getTag();
        // Removing existing entries first keeps a single entry for this tag, even when flows run
        // several times on the same data.
        processingData.tlvs.removeIf(tlv -> tlv.getTag().equals(tag));
        processingData.tlvs.add(new Tlv(tag, generator.generate()));
    }

    @Override
    public final void registerInstaller(@NotNull Combination combination, @NotNull KernelInstaller kernelInstaller) {
        // The map is read when InstallerSelectionStep runs, not copied, so registration must
        // happen before a flow reaches that step.
        installers.put(combination, kernelInstaller);
    }

    @Override
    public final void startPreflow(@NotNull TransactionSession session) {
        // The preflow chain has no SettingsSnapshotStep, so the number is written here. The chain
        // runs as the session's default flow, without the outcome wrapper.
        putUnpredictableNumber(session.getProcessingData());
        session.runDefaultFlow(new StepBuilder().then(new PassThroughStep()).then(new LengthCheckStep())
                .then(new InstallerSelectionStep()));
    }

    @Override
    public final void startFullTransaction(@NotNull TransactionSession session) {
        // Full chain: pass-through, settings snapshot, pre-processing, processing source,
        // candidates, combinations and installer selection, with outcomes intercepted by the
        // wrapper.
        session.runFlow(new StepBuilder().then(new PassThroughStep()).then(new SettingsSnapshotStep())
                .then(new PreProcessingFlow()).then(new ProcessingSourceStep()).then(new CandidateStep())
                .then(new CombinationStep()).then(new InstallerSelectionStep()),
                new DelegatingOutcomeListener(session.getCallback()));
    }

    @Override
    public final void startProcessingFlow(@NotNull TransactionSession session) {
        StepBuilder chain = new StepBuilder<>().then(new SettingsSnapshotStep()).then(new ProcessingSourceStep())
                .then(new CandidateStep()).then(new CombinationStep()).then(new InstallerSelectionStep());
        // Flag d is set before the flow starts, as on the TRY_AGAIN path, which restarts this same
        // chain.
        session.getProcessingData().d = true;
        session.runFlow(chain, new DelegatingOutcomeListener(session.getCallback()));
    }

    @Override
    public final void startSimpleFlow(@NotNull TransactionSession session) {
        // Skips ProcessingSourceStep and starts at candidate handling; the SELECT_NEXT outcome
        // also uses this flow.
        session.runFlow(new StepBuilder().then(new SettingsSnapshotStep()).then(new CandidateStep()).then(new CombinationStep())
                .then(new InstallerSelectionStep()), new DelegatingOutcomeListener(session.getCallback()));
    }
}
