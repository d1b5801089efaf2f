package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The outcome of one command: parsed content when the card accepted it, an error when it refused
 * it, neither when no answer came back.
 */
public interface ApduResponse {
    @Nullable
    Object getContent();

    @Nullable
    ApduError getError();

    boolean isExecutionFailed();

    boolean isSuccessful();

    void setContent(@Nullable Object content);

    void setError(@Nullable ApduError error);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static boolean isSuccessful(@NotNull ApduResponse response) {
            return response.getError() == null && response.getContent() != null;
        }

        /** No answer at all: the command could not be carried out. */
        public static boolean isExecutionFailed(@NotNull ApduResponse response) {
            return response.getError() == null && response.getContent() == null;
        }
    }
}
