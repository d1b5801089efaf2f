package com.s.transaction;

import com.s.kernel.KernelContext;
import com.s.messaging.Message;
import com.s.session.TagDataProvider;

/**
 * The result state's handler: the result is the kernel's tags, which the base commits and publishes.
 */
public final class ResultHandler extends TransactionHandler2 {

    public ResultHandler(TagDataProvider dataProvider) {
        super(dataProvider);
    }

    @Override
    protected void process(Message message, KernelContext context) {
    }
}
