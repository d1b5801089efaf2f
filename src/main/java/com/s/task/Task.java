/*
 * Runs a block and reports its value to onResult or its failure to onError, either of which may be
 * null, and can be cancelled. ExecuteDefaults fills in omitted callbacks as null before calling
 * execute.
 */
package com.s.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Task<R> {
    void execute(@NotNull Function0<? extends R> block,@Nullable Function1<? super R, Unit> onResult,@Nullable  Function1<? super Throwable, Unit> onError);

    void cancel();


    final class ExecuteDefaults {

        /**
         * The block is never defaulted, and a non-null handler always throws.
         */
        public static   void execute(Task  thiz, Function0 block, Function1 onResult, Function1 onError, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
            }
            // Bit 2 drops onResult and bit 4 drops onError, so mask 6 calls execute(block, null,
            // null).
            if ((mask & 2) != 0) {
                onResult = null;
            }
            if ((mask & 4) != 0) {
                onError = null;
            }
            thiz.execute(block, onResult, onError);
        }
    }
}
