/*
 * Turns a kernel Outcome into a session action when an error state is handled. process pulls the
 * Outcome out of the step's card payload, then checks the processing error first, the transmission
 * error second and the status last, reporting one mapped ErrorCode or stopping the session; at
 * most one branch runs per call. TransactionHandler2.handle calls process and afterwards commits
 * and publishes the tag cache. A static helper keeps a random value that is redrawn only
 * periodically, shared across instances through static fields.
 */
package com.s.transaction;

import com.s.ez.Session;
import com.s.card.CardPayload;
import com.s.errors.ErrorCode;
import com.s.kernel.KernelContext;
import com.s.outcome.Outcome;
import com.s.outcome.OutcomeMessage;
import com.s.session.TagDataProvider;
import com.s.status.KernelStatus;
import com.s.status.ProcessingError;
import com.s.status.TransmissionError;
import com.s.step.ProcessingStep;

import java.util.Random;

public final class OutcomeErrorHandler extends TransactionHandler2 {

    /**
     * Calls to cachedRandomValue so far; its remainder decides when a new value is drawn.
     */
    public static int invocationCount;
    /**
     * Value returned by cachedRandomValue between redraws.
     */
    public static int cachedRandom;

    public OutcomeErrorHandler(TagDataProvider transactionConfig) {
        super(transactionConfig);
    }

    @Override
    protected final void process(ProcessingStep contactEmvTagStore, KernelContext context) {
        Session Session = context.session;
        // Looks up a fixed card element by number; the payload must be a CardPayload and the found
        // element an OutcomeMessage, or the casts throw ClassCastException.
        final Outcome emvResponse = ((OutcomeMessage) ((CardPayload) contactEmvTagStore
                .getPayload()).card.find(16744710))
                .getOutcome();
        // A processing error wins even if a transmission error or status is also set, because the
        // later branches are else-ifs.
        if (emvResponse.getProcessingError() != null) {
            // Each listed ProcessingError maps to its own ErrorCode; any other non-null value
            // falls through to PROCESSING_ERROR.
            Session.reportError(
                    emvResponse.getProcessingError() == ProcessingError.STATUS_BYTES ?
                            ErrorCode.FAILED_STATUS_WORD :
                            emvResponse.getProcessingError() == ProcessingError.PARSING_ERROR ?
                                    ErrorCode.DATA_PARSING_ERROR :
                                    emvResponse.getProcessingError() == ProcessingError.EMPTY_CANDIDATE_LIST
                                            ?
                                            ErrorCode.EMPTY_CANDIDATE_LIST :
                                            emvResponse.getProcessingError() == ProcessingError.CAM_FAILED
                                                    ?
                                                    ErrorCode.CARD_AUTHENTICATION_FAILURE :
                                                    emvResponse
                                                            .getProcessingError() == ProcessingError.CARD_DATA_MISSING
                                                            ?
                                                            ErrorCode.CARD_DATA_MISSING :
                                                            emvResponse
                                                                    .getProcessingError() == ProcessingError.CARD_DATA_ERROR
                                                                    ?
                                                                    ErrorCode.CARD_DATA_FORMAT_ERROR :
                                                                    emvResponse
                                                                            .getProcessingError() == ProcessingError.MAX_LIMIT_EXCEEDED
                                                                            ?
                                                                            ErrorCode.MAX_LIMIT_EXCEEDED :
                                                                            emvResponse
                                                                                    .getProcessingError() == ProcessingError.TERMINAL_DATA_ERROR
                                                                                    ?
                                                                                    ErrorCode.TERMINAL_DATA_FORMAT_ERROR :
                                                                                    ErrorCode.PROCESSING_ERROR);

        } else if (emvResponse.getTransmissionError() != null ) {
            // TRANSMISSION_ERROR and TIMEOUT_ERROR both become CARD_COMMUNICATION_ERROR;
            // PROTOCOL_ERROR and any other value become PROCESSING_ERROR.
            Session.reportError(

                       emvResponse.getTransmissionError() == TransmissionError.TRANSMISSION_ERROR ?
                                           ErrorCode.CARD_COMMUNICATION_ERROR :
                        emvResponse.getTransmissionError() == TransmissionError.PROTOCOL_ERROR ?
                                           ErrorCode.PROCESSING_ERROR :
                        emvResponse.getTransmissionError() == TransmissionError.TIMEOUT_ERROR ?
                                           ErrorCode.CARD_COMMUNICATION_ERROR :
                                           ErrorCode.PROCESSING_ERROR);
        } else if (emvResponse.getStatus() == KernelStatus.TIME_OUT) {
            // Status is checked only when neither error field is set; a TIME_OUT status is
            // reported the same way as a transmission timeout.
            Session.reportError(ErrorCode.CARD_COMMUNICATION_ERROR);
        } else if (emvResponse.getStatus() == KernelStatus.AMOUNT_NOT_PRESENT) {
            Session.reportError(ErrorCode.TRANSACTION_DATA_MISSING);
        } else if (emvResponse.getStatus() == KernelStatus.STOP) {
            // STOP halts the session instead of reporting an error; any other status leaves the
            // session untouched.
            Session.stop();
        }
    }

    // Draws a new random value once every 6908775 calls
    public static int cachedRandomValue() {

        int invocationCountLocal = invocationCount;
        int i                    = invocationCountLocal % 6908775;
        invocationCount = invocationCountLocal + 1;

        // Example: the first call (count 0) draws a value, the next 6908774 calls return it, and
        // the call at count 6908775 draws again.
        if (i == 0) {
            // nextInt yields a value from 0 up to 1378176021 minus one; a new Random is created
            // for each draw.
            cachedRandom = new Random().nextInt(1378176021);
        }

        return cachedRandom;
    }
}
