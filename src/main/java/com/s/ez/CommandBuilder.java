/*
 * Fluent builder: each setter returns a CommandBuilder so calls can be chained. The chain ends in
 * build, which yields a CommandFactory rather than a command.
 */
package com.s.ez;

import com.s.fa.CardScheme;
import com.s.fa.TransactionType;
import com.s.fa.VerificationType;

public interface CommandBuilder {
    CommandBuilder withTag(int tag,byte[] data);

    CommandBuilder withVerification(VerificationType verificationType);

    CommandBuilder withScheme(CardScheme cardScheme);

    CommandBuilder withData(byte[] data);

    CommandBuilder withKey(byte[] data);

    CommandBuilder withType(TransactionType type);
    CommandBuilder withPayload(byte[] data);

    /**
     * The CommandFactory returned here offers a static create that starts a fresh builder.
     */
    CommandFactory build();
    CommandBuilder withSignature(byte[] data);
}
