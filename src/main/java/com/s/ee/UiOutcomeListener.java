/*
 * Receives the UI events and kernel outcomes of a transaction as callbacks, each a no-op by
 * default except onTryAgain, which every implementer must supply. showMessage and onEndApplication
 * default to calling each other, so an implementer must override at least one of the pair, or a
 * call recurses until the stack overflows. The nested classes are static entry points; those
 * taking a mask all end in showMessageWithDefaults, which fills in defaults chosen by bits before
 * calling showMessage.
 */
package com.s.ee;

import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UiOutcomeListener {

    default void onWaitingForCard() {
    }

    default void onCardDetected() {
    }

    default void onApplicationSelection() {
    }

    default void onProcessing() {
    }

    default void onRemoveCard() {
    }

    default void onSeePhone() {
    }

    default void onTimeout() {
    }

    void onTryAgain(@NotNull TryAgainOutcomeType type);

    // The engine (FlowExecution) overrides the UI calls above and showMessage; TransactionOutcomeHandler
    // overrides onTryAgain and the kernel outcomes below, where onEndApplication is showMessage.
    default void showMessage(@Nullable int phase, @Nullable UiRequest.MessageIdentifier messageIdentifier, boolean clearPrevious) {
        // Passes the third argument on as onEndApplication's success flag, so a clear-previous
        // request arrives there as success.
        onEndApplication(phase, messageIdentifier, clearPrevious);
    }

    default void onEndApplication(int phase, @Nullable UiRequest.MessageIdentifier messageId, boolean success) {
        showMessage(phase, messageId, success);
    }

    default void onOnlineRequest() {
    }

    default void onCheckOutcome() {
    }

    default void onApproved() {
    }

    default void onTryAgainPrompt() {
    }

    default void onDeclined() {
    }

    default void onSendFallbackOrDecline() {
    }

    default void onFallbackOrRetry() {
    }

    // The call of the extended-logging time-out.
    static void notifyOutcome(UiOutcomeListener listener, int phase, UiRequest.MessageIdentifier messageIdentifier, boolean clearPrevious) {
        // Calls showMessage with its arguments unchanged; unlike the mask forms below, no default
        // is applied.
        listener.showMessage(phase, messageIdentifier, clearPrevious);
    }

    final class DefaultImpls {
        /**
         * The last start time read, truncated to int by the cast in getStartTime; zero until the
         * first call.
         */
        public static int cachedStartTime;
        /**
         * Counts getStartTime calls; a refresh happens whenever the count before incrementing is a
         * multiple of 5084362.
         */
        public static int callCount;

        // Refreshes the cached process start time once every 5084362 calls.
        public static int getStartTime() {
            int count = callCount;
            int remainder = count % 5084362;
            // The count advances before the branch, so the cached path counts too: the first call,
            // with count 0, has remainder 0 and reads the start time, calls 1 through 5084361
            // return the cached value, and call 5084362 reads it again.
            callCount = count + 1;
            if (remainder != 0) {
                return cachedStartTime;
            }
            // Assigns and returns in one step, so the value read becomes the cached one for the
            // following calls.
            return cachedStartTime = (int) android.os.Process.getStartElapsedRealtime();
        }

        // Calls showMessage, replacing each argument whose bit is set in mask by its default.
        public static void showMessageWithDefaults(UiOutcomeListener listener, int phase, UiRequest.MessageIdentifier messageIdentifier,
                boolean clearPrevious, int mask) {
            // Mask bits: 1 sets phase to 0, 2 sets the identifier to
            // INSERT_SWIPE_OR_TRY_ANOTHER_CARD, and 4 sets clearPrevious to false. For example,
            // mask 5 defaults both phase and clearPrevious.
            listener.showMessage((mask & 1) != 0 ? 0 : phase,
                    (mask & 2) != 0 ? UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD : messageIdentifier,
                    (mask & 4) != 0 ? false : clearPrevious);
        }

        // The same call under the names the steps use.
        public static void reportOutcome(UiOutcomeListener listener, int phase, UiRequest.MessageIdentifier messageIdentifier,
                boolean clearPrevious, int mask) {
            // Forwards the mask unchanged, so reportOutcome with mask 2 shows
            // INSERT_SWIPE_OR_TRY_ANOTHER_CARD whatever identifier is passed.
            showMessageWithDefaults(listener, phase, messageIdentifier, clearPrevious, mask);
        }

        public static void onError(UiOutcomeListener listener, int phase, UiRequest.MessageIdentifier messageIdentifier,
                boolean clearPrevious, int mask) {
            showMessageWithDefaults(listener, phase, messageIdentifier, clearPrevious, mask);
        }
    }

    /**
     * Dispatcher, INSTANCE and Companion each expose one static method that does the same as
     * showMessageWithDefaults under another name.
     */
    final class Dispatcher {
        public static void sendOutcome(UiOutcomeListener listener, int phase, UiRequest.MessageIdentifier messageIdentifier,
                boolean clearPrevious, int mask) {
            DefaultImpls.showMessageWithDefaults(listener, phase, messageIdentifier, clearPrevious, mask);
        }
    }

    final class INSTANCE {
        public static void end(UiOutcomeListener listener, int phase, UiRequest.MessageIdentifier messageIdentifier,
                boolean clearPrevious, int mask) {
            DefaultImpls.showMessageWithDefaults(listener, phase, messageIdentifier, clearPrevious, mask);
        }
    }

    final class Companion {
        public static void dispatch(UiOutcomeListener listener, int phase, UiRequest.MessageIdentifier messageIdentifier,
                boolean clearPrevious, int mask) {
            DefaultImpls.showMessageWithDefaults(listener, phase, messageIdentifier, clearPrevious, mask);
        }
    }
}
