package com.s.ga;

import com.app.apdu.ApduException;
import com.app.handler.MessageHandler;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.StatusFlags;
import com.s.exceptions.ReaderException;
import com.s.handler.Handler;
import com.s.operations.DataOperations;
import com.s.operations.Transformer;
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
import com.zaldanix.key.PublicKey;
import com.zaldanix.key.ReaderFactory;
import com.zaldanix.message.ApduResponse;
import com.zaldanix.message.ProcessMessageBuilder;
import com.zaldanix.restrictions.DateCheck;
import com.zaldanix.restrictions.UsageControlCheck;
import com.zaldanix.restrictions.VersionCheck;
import com.zaldanix.session.DataStore;

import java.util.Arrays;
import java.util.Optional;

/**
 * Confirm, before GENERATE AC: the offline data authentication, the processing restrictions
 * (application version, usage control, dates) and the CVM processing (on-device CVM, no cardholder
 * verification, no CVM list, then the list's rules) run over the kernel's card session, each CVM check ending it once it has decided.
 * A CVM list that is not well formed ends the transaction with its card data error outcome, sent
 * through the kernel's builder; otherwise GENERATE AC goes out.
 */
public final class ConfirmHandler extends Handler {

    private final DataOperations operations;
    private final Transformer hash;
    private final SequenceChain restrictions = new SequenceChain();
    private final ConditionChain cvmProcessing = new ConditionChain();
    private final MessageHandler generateAc;
    private Optional<CommandRegistry> cardDataError = Optional.empty();

    @SuppressWarnings("unchecked")
    public ConfirmHandler(final KernelContext context, final DataOperations operations, final Transformer hash,
                          final MessageHandler generateAc) {
        super(context);
        this.operations = operations;
        this.hash = hash;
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
        authenticate();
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

    /**
     * Offline data authentication: the builder's process recovers the issuer's certificate (90)
     * under the CA key its index (8F) names, then the card's (9F46) under the issuer's key over the
     * static data (the AIP); ReaderFactory assesses each with the hash. Data that is missing or not
     * recovered (the builder answers an error), or a certificate that fails its assessment, sets CDA
     * failed in the TVR, which GENERATE AC reads; any other failure of the recovery ends confirm.
     */
    private void authenticate() {
        DataStore card = context.getStores().cardData();
        PublicKey key;
        try {
            byte[] pan = card.get(0x5A).getValue().getBytes();
            byte[] issuer = operations.process(card.get(0x90).getValue().getBytes(), card.get(0x8F).getValue().getBytes(), null);
            key = ReaderFactory.createIssuerKeyRecord(issuer, card.get(0x9F32).getValue().getBytes(),
                    card.get(0x92).getValue().getBytes(), pan, issuer.length, hash);
            if (key != null) {
                // the card's certificate holds the PAN padded with F to ten bytes
                byte[] iccPan = Arrays.copyOf(pan, 10);
                Arrays.fill(iccPan, pan.length, 10, (byte) 0xFF);
                byte[] staticData = card.get(0x82).getValue().getBytes();
                byte[] icc = operations.process(card.get(0x9F46).getValue().getBytes(), key.getModulus(), staticData);
                key = ReaderFactory.createIccKeyRecord(icc, card.get(0x9F47).getValue().getBytes(),
                        card.get(0x9F48).getValue().getBytes(), iccPan, icc.length, staticData, hash);
            }
        } catch (NullPointerException e) {
            // card data missing
            key = null;
        } catch (ReaderException e) {
            // the builder's error answer is a failed recovery; any other failure (a hidden stop) stays a stop
            if (!(e.getCause() instanceof ApduException)) {
                throw new IllegalStateException(e.getCause());
            }
            key = null;
        }
        if (key == null) {
            ((StatusFlags) context.getStores().kernelData().get(149)).setCdaFailed();
        }
    }
}
