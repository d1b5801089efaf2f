package com.s.ga;

import com.app.handler.MessageHandler;
import com.jalraro.command.CommandRegistry;
import com.s.handler.Handler;
import com.s.runtime.KernelContext;
import com.s.session.Session;
import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.ConditionChain;
import com.zaldanix.assessment.SequenceChain;
import com.zaldanix.cvm.CardDataErrorHandler;
import com.zaldanix.cvm.CdcvmCheck;
import com.zaldanix.cvm.CvmListProcessor;
import com.zaldanix.cvm.NoCvmCheck;
import com.zaldanix.cvm.TerminalAbsenceCheck;
import com.zaldanix.message.ApduResponse;
import com.zaldanix.message.ProcessMessageBuilder;
import com.zaldanix.restrictions.DateCheck;
import com.zaldanix.restrictions.UsageControlCheck;
import com.zaldanix.restrictions.VersionCheck;

import java.util.Optional;

/**
 * Confirm, before GENERATE AC: the processing restrictions (application version, usage control,
 * dates) and the CVM processing (on-device CVM, no cardholder verification, no CVM list, then the
 * list's rules) run over the kernel's card session, each CVM check ending it once it has decided.
 * A CVM list that is not well formed ends the transaction with its card data error outcome, sent
 * through the kernel's builder; otherwise GENERATE AC goes out.
 */
public final class ConfirmHandler extends Handler {

    private final SequenceChain restrictions = new SequenceChain();
    private final ConditionChain cvmProcessing = new ConditionChain();
    private final MessageHandler generateAc;
    private Optional<CommandRegistry> cardDataError = Optional.empty();

    @SuppressWarnings("unchecked")
    public ConfirmHandler(final KernelContext context, final MessageHandler generateAc) {
        super(context);
        this.generateAc = generateAc;
        ActivitySessionScope activity = new ActivitySessionScope(context.getStores());
        restrictions.add(new VersionCheck(activity));
        restrictions.add(new UsageControlCheck(activity));
        restrictions.add(new DateCheck(activity));
        cvmProcessing.add(new CdcvmCheck(activity));
        cvmProcessing.add(new NoCvmCheck(activity));
        cvmProcessing.add(new TerminalAbsenceCheck(activity));
        CardDataErrorHandler listCheck = new CardDataErrorHandler(activity);
        cvmProcessing.add(() -> {
            cardDataError = (Optional<CommandRegistry>) listCheck.performAssessment();
            return !cardDataError.isPresent();
        });
        cvmProcessing.add(new CvmListProcessor(activity));
    }

    @Override
    public void handle() {
        cardDataError = Optional.empty();
        restrictions.performAssessment();
        cvmProcessing.performAssessment();
        if (!cardDataError.isPresent()) {
            generateAc.handle(this.message, this.session, this.transitions);
            return;
        }
        Session session = (Session) this.session;
        if (!ApduResponse.responseCache.containsKey(session.terminal.kernelId())) {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
        this.outbox.submit(((ProcessMessageBuilder) ApduResponse.responseCache.get(session.terminal.kernelId()))
                .createSaasRequest(session.terminal.getParameters(), cardDataError.get(), false));
        this.transitions.commit();
    }
}
