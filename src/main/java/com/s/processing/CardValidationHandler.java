/*
 * Runs a validation step of a contactless transaction. handle rebuilds the session's connect
 * response from response tags 132 and 143, builds keys, verifies those tags with the key material
 * and builds the payload, then validateAndPrepare decrypts the card data and runs a list of card
 * checks. The steps must run in that order because each reads what the one before left in the
 * shared TransactionSession. A missing result, a false check or a caught exception goes to fail,
 * which starts the flow with CAM_FAILED, sends an error message and clears the session; success
 * hands the request to flowListener.
 */
package com.s.processing;

import com.s.fn.CardBrandCheck;
import com.s.fn.ContactlessAidCheck;
import com.s.fn.IssuerIdentificationCheck;
import com.s.operations.Transformer;
import com.app.session.ReaderSession;
import com.s.outcome.TransactionFlow;
import com.s.tags.BrandTag;
import com.jalraro.command.CommandNode;
import com.jalraro.status.SecondaryStatus;
import com.jalraro.command.SdkConfig;
import com.jalraro.command.StatusFlags;

public final class CardValidationHandler implements com.s.fm.ApprovalHandler {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", CardValidationHandler.class.getSimpleName() , "3.0.4");
    private com.s.runtime.KernelContext context;
    private com.zaldanix.session.DataStore kernelData;
    private com.zaldanix.session.DataStore transactionData;
    private com.zaldanix.session.DataStore cardData;
    private TransactionFlow transactionFlow;
    private com.app.handler.MessageHandler flowListener;
    private com.s.crypto.Codec codec;
    private com.s.processors.SessionBuilder sessionBuilder;
    private com.s.processors.CardDataProcessor cardDataProcessor;



    /**
     * All stores and the transaction flow come from the context, so the context
     * must be a StoreContext when this is constructed.
     */
    public CardValidationHandler(com.s.runtime.KernelContext context
            , com.s.session.TransactionSession txnSession
            , com.s.crypto.Codec codec
            , Transformer transformer
            , com.app.handler.MessageHandler flowListener) {
        // The stores are fetched once here, so the handler keeps these references even if the
        // context later returns other stores.
        this.context = context;
        kernelData = context.getStores().kernelData();
        transactionData = context.getStores().transactionData();
        cardData = context.getStores().cardData();
        transactionFlow = context.getStores().transactionFlow;
        this.flowListener = flowListener;
        this.codec = codec;

        // Both processors get the constructor's session, while handle reads their results through
        // the session passed to handle, so the two must be the same object.
        sessionBuilder = new com.s.processors.SessionBuilder(txnSession, this.context, transformer, codec);
        cardDataProcessor = new com.s.processors.CardDataProcessor(txnSession, this.context, transformer);
    }




    /**
     * Returns false when there is no entry under key 40779, when that entry's value length differs
     * from the token byte count, or on any exception; otherwise it returns the check list's
     * result. The entry's bytes serve as the decryption key, used together with the token and the
     * issuer id bytes.
     */
    private boolean validateAndPrepare(StatusFlags commandStatus
            , byte[] rawResponse
            , com.s.session.TransactionSession txnSession) {

        boolean validationPassed = true;

        CommandNode appCapabilitiesCmd =
                transactionData.get(Integer.valueOf(40779));

        if (appCapabilitiesCmd == null) {
            validationPassed = false;
            return validationPassed;
        }

        // For example, a value of length 16 against 16 token bytes goes on to decryption, while 16
        // against 8 returns false.
        int expectedEncLength = appCapabilitiesCmd.getValue().length();
        int actualEncLength = txnSession.payload.getTokenBytes().length;

        if (expectedEncLength != actualEncLength) {
            validationPassed = false;
            expectedEncLength = txnSession.payload.getTokenBytes().length;
            expectedEncLength = appCapabilitiesCmd.getValue().length();
            return validationPassed;
        }

        try {

            byte[] baseKey = appCapabilitiesCmd.getValue().getBytes();
            byte[] tokenBytes = txnSession.payload.getTokenBytes();
            byte[] issuerIdBytes = txnSession.payload.getIssuerIdBytes();
            byte[] decryptedSn = this.codec.decrypt(baseKey, tokenBytes, issuerIdBytes);


            commandStatus.isRelayResistancePerformed();
            // With relay resistance performed, the full parser is used and ContactlessAidCheck is
            // added; otherwise the basic parser runs and only the brand and issuer checks apply.
            if (commandStatus.isRelayResistancePerformed()) {


                com.s.parsing.CardDataParser tappedCardData = new com.s.parsing.FullCardDataParser(decryptedSn
                        , rawResponse, cardDataProcessor.transformer);
                // Parsing runs before the checks are built; the checks then read the processor's
                // stores and the parsed card data.
                cardDataProcessor.parse(tappedCardData);


                com.zaldanix.validation.CheckList decisionMaker = new com.zaldanix.validation.CheckList();
                decisionMaker.add(new CardBrandCheck((BrandTag)
                        cardDataProcessor.transactionData.get(Integer.valueOf(40743))
                        , tappedCardData.getCardData()));
                // The cast throws ClassCastException if the parsed card data is not
                // ContactlessCardData, and the catch below turns that into false.
                decisionMaker.add(new ContactlessAidCheck(cardDataProcessor.transactionData, cardDataProcessor.cardData, (com.s.card.ContactlessCardData) tappedCardData.getCardData()));
                decisionMaker.add(new IssuerIdentificationCheck(cardDataProcessor.getIssuerIdentificationNumber(), tappedCardData.getCardData().getPanBytes(), cardDataProcessor.transformer));
                validationPassed = decisionMaker.evaluate();
            } else {


                com.s.parsing.CardDataParser tappedCardData = new com.s.parsing.BasicCardDataParser(decryptedSn
                        , rawResponse, cardDataProcessor.transformer);
                cardDataProcessor.parse(tappedCardData);


                com.zaldanix.validation.CheckList decisionMaker = new com.zaldanix.validation.CheckList();
                decisionMaker.add(new CardBrandCheck((BrandTag)
                        cardDataProcessor.transactionData.get(Integer.valueOf(40743))
                        , tappedCardData.getCardData()));
                decisionMaker.add(new IssuerIdentificationCheck(cardDataProcessor.getIssuerIdentificationNumber(), tappedCardData.getCardData().getPanBytes(), cardDataProcessor.transformer));
                validationPassed = decisionMaker.evaluate();
            }


        } catch (Exception ex) {
            // Decryption, parsing, cast and check exceptions all end here, so each just yields
            // false.
            validationPassed = false;
        }

        return validationPassed;
    }




    /**
     * Clears the status flags, sets the hold time read from card key 14647597 and starts the flow
     * with CAM_FAILED, which returns the registry used in the error request. The message is sent
     * and the session cleared only when a builder is cached for the terminal's kernel id;
     * otherwise a SecurityException is thrown after the flow has already been started.
     */
    private void fail(com.s.session.TransactionSession txnSession, com.app.statemachine.ProtocolMachine protocolMachine) {
        StatusFlags commandStatus = (StatusFlags)
                kernelData.get(Integer.valueOf(149));
        commandStatus.clear();

        com.jalraro.data.Bytes holdTime = com.jalraro.data.Bytes.wrap(cardData
                .get(Integer.valueOf(14647597)).getValue().getBytes());
        TransactionFlow txnFlowSetter = transactionFlow;
        SecondaryStatus txnStatus =
                SecondaryStatus.CAM_FAILED;
        txnFlowSetter.addProfileRecords();
        txnFlowSetter.userInterface.setHoldTime(holdTime);
        com.jalraro.command.CommandRegistry registry = txnFlowSetter.startWithError(txnStatus);

        com.s.addressing.Address kernelId
                = txnSession.terminal.kernelId();
        if (com.zaldanix.message.ApduResponse.responseCache.containsKey(kernelId)) {

            com.zaldanix.message.ProcessMessageBuilder builder = (com.zaldanix.message.ProcessMessageBuilder) com.zaldanix.message.ApduResponse.responseCache
                    .get(kernelId);
            com.s.messaging.Message message = builder.createSaasRequest(txnSession.terminal.getParameters()
                    , registry, false);

            context.outbox.submit(message);
            protocolMachine.commit();

            // drop everything gathered for this transaction
            txnSession.connectResponse = null;
            // Clearing connectResponse, payload and keys and resetting failed means a later handle
            // call on this session starts its checks from a clean state.
            txnSession.payload = null;
            txnSession.keys = null;
            txnSession.failed = false;
            txnSession.buffer.clear();
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }


    }




    @Override
    public final void handle(com.s.messaging.Message request
                              , ReaderSession session
                              , com.app.statemachine.ProtocolMachine protocolMachine) {
        // The cast happens outside the try, so a session that is not a TransactionSession throws
        // ClassCastException to the caller instead of reaching fail.
        com.s.session.TransactionSession txnSession = (com.s.session.TransactionSession) session;

        StatusFlags commandStatus = (StatusFlags)
                kernelData.get(Integer.valueOf(149));

        SdkConfig sdkConfig = (SdkConfig)
                transactionData.get(Integer.valueOf(40797));
        // These kernel bytes under key 40759 are passed to validateAndPrepare as its raw response.
        byte[] qtcData = kernelData.get(Integer.valueOf(40759)).getValue().getBytes();
        com.jalraro.data.Bytes.wrap(qtcData).toHexString();

        try {
            com.s.processors.SessionBuilder builderA = sessionBuilder;
            // The connect response is rebuilt only when tag 143 is present; otherwise whatever the
            // session already holds is checked below.
            if (builderA.responseStore.get(Integer.valueOf(143)) != null) {
                byte[] firstTag = builderA.readTag(132);
                byte[] secondTag = builderA.readTag(143);
                com.s.response.ConnectResponse connectResponse = builderA.cipher.createResponse(firstTag, secondTag);
                builderA.session.connectResponse = connectResponse;
            }

            if (txnSession.connectResponse == null) {
                fail(txnSession, protocolMachine);
                return;
            }

            sessionBuilder.buildKeys();

            if (txnSession.keys == null) {
                fail(txnSession, protocolMachine);
                return;
            }

            com.s.processors.SessionBuilder verifier = sessionBuilder;
            byte[] firstTag = verifier.readTag(132);
            byte[] secondTag = verifier.readTag(143);
            com.s.session.TransactionSession builderSession = verifier.session;
            // A failed verify is stored in the session's failed flag, which is then checked
            // through txnSession. This relies on the builder's session being the same session.
            builderSession.failed = !verifier.cipher.verify(firstTag, secondTag, builderSession.keys.getKeyMaterial());

            if (txnSession.failed) {
                fail(txnSession, protocolMachine);
                return;
            }

            // The payload is built only after verification has passed; validateAndPrepare later
            // reads its token and issuer id bytes.
            sessionBuilder.buildPayload();

            if (txnSession.payload == null) {
                fail(txnSession, protocolMachine);
                return;
            }



        } catch (Exception e) {
            // fail is also called inside this try, so if it throws, this catch calls fail a second
            // time, and a throw from that call reaches the caller.
            fail(txnSession, protocolMachine);
            return;
        }

        // Validation runs outside the try; it catches its own exceptions and reports them as
        // false.
        boolean validated = validateAndPrepare(commandStatus, qtcData, txnSession);

        if (!validated) {
            fail(txnSession, protocolMachine);
            return;
        }

        // Reached only when every step and check has passed; the original request is passed on
        // unchanged.
        flowListener.handle(request, txnSession, protocolMachine);
    }
}
