package com.sdk.device;

import com.s.dm.ByteInfo;
import com.s.ee.FlowExecution;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * Online PIN is required but the reader does not support it: marks "PIN entry required and PIN pad
 * not present or not working" (TVR byte 3 b5) and goes on.
 */
public final class UnsupportedPinStep implements FlowStep<Object> {
    @Override
    public void execute(@NotNull FlowExecution<Object> execution) {
        execution.getProcessingData().p().second.set(ByteInfo.Bit.FIFTH, true);
        execution.proceed();
    }
}
