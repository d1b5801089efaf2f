/*
 * Base for state handlers that run one transaction step and then flush tag changes: handle casts
 * the session to KernelContext, runs the subclass's process, checks the reader, then commits and
 * publishes the tag cache.
 */
package com.s.transaction;

import com.s.handler.StateHandler;
import com.s.kernel.KernelContext;
import com.s.log.Log;
import com.s.logging.LogFactory;
import com.app.statemachine.ProtocolMachine;
import com.s.session.ReaderSession;
import com.s.session.TagDataProvider;
import com.s.step.ProcessingStep;
import com.s.tags.TagCache;

public abstract class TransactionHandler2 implements StateHandler {

    protected TagDataProvider dataProvider;
    protected Log log;

    public TransactionHandler2(TagDataProvider transactionConfiguration) {

        log                    = LogFactory.create(this);
        dataProvider = transactionConfiguration;
    }

    @Override
    public final void handle(ProcessingStep contactEmvTagStore, ReaderSession ReaderSession,
                                        ProtocolMachine result) {
        // Throws ClassCastException if the session passed in is not a KernelContext.
        KernelContext context = (KernelContext) ReaderSession;

        // process runs first, so whatever it leaves in the tag cache is committed and then
        // published after it.
        process(contactEmvTagStore, context);

        context.reader.isReady();

        ((TagCache) dataProvider.getTagCache()).commit();

        ((TagCache) dataProvider.getTagCache())
                .publish();
    }

     protected abstract void process(ProcessingStep contactEmvTagStore, KernelContext context);

}
