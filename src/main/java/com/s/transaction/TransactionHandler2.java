/*
 * Base for message handlers that run a subclass's process step and then save tag changes. handle
 * casts the session to KernelContext, calls process, calls isReady() on the reader, then commits
 * and publishes the provider's TagCache.
 */
package com.s.transaction;

import com.app.handler.MessageHandler;
import com.s.kernel.KernelContext;
import com.s.logging.SdkLogger;
import com.app.logging.LoggerFactory;
import com.app.statemachine.ProtocolMachine;
import com.app.session.ReaderSession;
import com.s.session.TagDataProvider;
import com.s.messaging.Message;
import com.s.tags.TagCache;

public abstract class TransactionHandler2 implements MessageHandler {

    protected TagDataProvider dataProvider;
    protected SdkLogger log;

    public TransactionHandler2(TagDataProvider transactionConfiguration) {

        log                    = LoggerFactory.getLogger(this);
        dataProvider = transactionConfiguration;
    }

    @Override
    public final void handle(Message message, ReaderSession session,
                                        ProtocolMachine machine) {
        // Throws ClassCastException if the reader session is not a KernelContext.
        KernelContext context = (KernelContext) session;

        process(message, context);

        // These steps run only after process returns and are skipped if it throws; commit always
        // comes before publish.
        context.reader.isReady();

        ((TagCache) dataProvider.getTagCache()).commit();

        ((TagCache) dataProvider.getTagCache())
                .publish();
    }

     protected abstract void process(Message message, KernelContext context);

}
