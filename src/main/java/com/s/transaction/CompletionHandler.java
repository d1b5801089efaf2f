package com.s.transaction;

import com.s.kernel.KernelContext;
import com.s.messaging.Message;
import com.s.session.TagDataProvider;

/**
 * The completion state's handler: the kernel's tags, as they stand at completion, are committed and published by the base.
 */
public final class CompletionHandler extends TransactionHandler2 {

    public CompletionHandler(TagDataProvider dataProvider) {
        super(dataProvider);
    }

    @Override
    protected void process(Message message, KernelContext context) {
    }
}
