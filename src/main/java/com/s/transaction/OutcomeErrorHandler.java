/*
 * Turns a failed outcome carried in a message into an error on the session, or stops the session.
 * process takes the outcome template from the response payload's command registry and checks its
 * statuses in a fixed order: secondary first, then primary, then tertiary. The first status that
 * is present chooses the CardError passed to session.onError, except that a tertiary STOP calls
 * session.stop() instead. If none match, nothing is reported. The class runs as the process step
 * of TransactionHandler2.handle, which commits and publishes the tag cache afterwards.
 */
package com.s.transaction;

import com.s.ez.Session;
import com.s.payloads.ResponsePayload;
import com.s.fa.CardError;
import com.s.kernel.KernelContext;
import com.jalraro.command.DetailedTemplate;
import com.s.tlv.OrderRecords;
import com.s.session.TagDataProvider;
import com.jalraro.status.TertiaryStatus;
import com.jalraro.status.SecondaryStatus;
import com.jalraro.status.PrimaryStatus;
import com.s.messaging.Message;

import java.util.Random;

public final class OutcomeErrorHandler extends TransactionHandler2 {

    public static int invocationCount;
    public static int cachedRandom;

    public OutcomeErrorHandler(TagDataProvider transactionConfig) {
        super(transactionConfig);
    }

    @Override
    protected final void process(Message message, KernelContext context) {
        Session session = context.session;
        // The payload must be a ResponsePayload and the registry entry an OrderRecords, or the
        // casts throw ClassCastException.
        final DetailedTemplate emvResponse = ((OrderRecords) ((ResponsePayload) message
                .getPayload()).registry.getCommand(16744710))
                .getOutcome();
        // Secondary status wins. For example, an outcome with secondary PARSING_ERROR and primary
        // TIMEOUT_ERROR reports only DATA_PARSING_ERROR.
        if (emvResponse.getSecondaryStatus() != null) {
            // Each listed secondary status maps to one CardError; any other non-null secondary
            // status falls through to PROCESSING_ERROR.
            session.onError(
                    emvResponse.getSecondaryStatus() == SecondaryStatus.STATUS_BYTES ?
                            CardError.FAILED_STATUS_WORD :
                            emvResponse.getSecondaryStatus() == SecondaryStatus.PARSING_ERROR ?
                                    CardError.DATA_PARSING_ERROR :
                                    emvResponse.getSecondaryStatus() == SecondaryStatus.EMPTY_CANDIDATE_LIST
                                            ?
                                            CardError.EMPTY_CANDIDATE_LIST :
                                            emvResponse.getSecondaryStatus() == SecondaryStatus.CAM_FAILED
                                                    ?
                                                    CardError.CARD_AUTHENTICATION_FAILURE :
                                                    emvResponse
                                                            .getSecondaryStatus() == SecondaryStatus.CARD_DATA_MISSING
                                                            ?
                                                            CardError.CARD_DATA_MISSING :
                                                            emvResponse
                                                                    .getSecondaryStatus() == SecondaryStatus.CARD_DATA_ERROR
                                                                    ?
                                                                    CardError.CARD_DATA_FORMAT_ERROR :
                                                                    emvResponse
                                                                            .getSecondaryStatus() == SecondaryStatus.MAX_LIMIT_EXCEEDED
                                                                            ?
                                                                            CardError.MAX_LIMIT_EXCEEDED :
                                                                            emvResponse
                                                                                    .getSecondaryStatus() == SecondaryStatus.TERMINAL_DATA_ERROR
                                                                                    ?
                                                                                    CardError.TERMINAL_DATA_FORMAT_ERROR :
                                                                                    CardError.PROCESSING_ERROR);

        } else if (emvResponse.getPrimaryStatus() != null ) {
            // Only reached when secondary is null. TRANSMISSION_ERROR and TIMEOUT_ERROR both
            // become CARD_COMMUNICATION_ERROR, while PROTOCOL_ERROR and any unlisted primary
            // status become PROCESSING_ERROR.
            session.onError(

                       emvResponse.getPrimaryStatus() == PrimaryStatus.TRANSMISSION_ERROR ?
                                           CardError.CARD_COMMUNICATION_ERROR :
                        emvResponse.getPrimaryStatus() == PrimaryStatus.PROTOCOL_ERROR ?
                                           CardError.PROCESSING_ERROR :
                        emvResponse.getPrimaryStatus() == PrimaryStatus.TIMEOUT_ERROR ?
                                           CardError.CARD_COMMUNICATION_ERROR :
                                           CardError.PROCESSING_ERROR);
        } else if (emvResponse.getTertiaryStatus() == TertiaryStatus.TIME_OUT) {
            // Tertiary status is checked only when both secondary and primary are null; TIME_OUT
            // reports the same error as a primary timeout.
            session.onError(CardError.CARD_COMMUNICATION_ERROR);
        } else if (emvResponse.getTertiaryStatus() == TertiaryStatus.AMOUNT_NOT_PRESENT) {
            session.onError(CardError.TRANSACTION_DATA_MISSING);
        } else if (emvResponse.getTertiaryStatus() == TertiaryStatus.STOP) {
            // STOP ends the session without reporting an error; any other tertiary value, or null,
            // does nothing.
            session.stop();
        }
    }

    // Draws a new random value once every 6908775 calls
    public static int cachedRandomValue() {

        int invocationCountLocal = invocationCount;
        int i                    = invocationCountLocal % 6908775;
        invocationCount = invocationCountLocal + 1;

        if (i == 0) {
            cachedRandom = new Random().nextInt(1378176021);
        }

        return cachedRandom;
    }
}
