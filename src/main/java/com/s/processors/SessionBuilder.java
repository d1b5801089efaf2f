package com.s.processors;

import com.jalraro.command.CommandNode;
import com.s.crypto.Codec;
import com.s.exceptions.ReaderException;
import com.s.logging.SdkLogger;
import com.s.operations.Transformer;
import com.s.runtime.KernelContext;
import com.s.session.TransactionSession;
import com.zaldanix.session.DataStore;

/**
 * Builds a card validation session from the card's answer (the kernel's card data store): the keys
 * are the transformer's answer to the card's connect data, the payload the card's token (9F4B) and
 * issuer id (42).
 */
public final class SessionBuilder {
    public final SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", SessionBuilder.class.getSimpleName(), "3.0.4");
    public final TransactionSession session;
    public final DataStore responseStore;
    public final Codec cipher;
    private final Transformer transformer;

    public SessionBuilder(TransactionSession session, KernelContext context, Transformer transformer, Codec codec) {
        this.session = session;
        this.responseStore = context.getStores().cardData();
        this.transformer = transformer;
        this.cipher = codec;
    }

    /** @return the value of the card's tag; a missing tag throws NullPointerException */
    public byte[] readTag(int tag) {
        return responseStore.get(Integer.valueOf(tag)).getValue().getBytes();
    }

    public void buildKeys() throws ReaderException {
        byte[] data = session.connectResponse.getData();
        session.keys = new TransactionSession.Keys(transformer.transform(data, data.length));
    }

    /** Leaves the payload null when the card gave no token or no issuer id. */
    public void buildPayload() {
        CommandNode token = responseStore.get(Integer.valueOf(0x9F4B));
        CommandNode issuerId = responseStore.get(Integer.valueOf(0x42));
        if (token != null && issuerId != null) {
            session.payload = new TransactionSession.Payload(token.getValue().getBytes(), issuerId.getValue().getBytes());
        }
    }
}
