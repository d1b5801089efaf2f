/*
 * Runs one of two actions on an input according to a predicate, then reports the outcome to the
 * flow callback: success carrying the input when the predicate holds, failure otherwise. The
 * static pid helper is separate from that path and only caches the process id.
 */
package com.lorlatec.flow;

import com.lorlatec.chain.FlowCallback;
import com.lorlatec.chain.StepHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ConditionalHandler<K> implements StepHandler<K> {
    public static int cachedPid;
    public static int pidCounter;
    private final Function1<K, Boolean> predicate;
    private final Function1<K, Unit> onTrue;
    private final Function1<K, Unit> onFalse;

    // Refreshes the cached process id once every 8017082 calls.
    public static int pid() {
        // The counter starts at 0 and is post-incremented, so the first call reads the real pid,
        // and so do calls 8017082, 16034164 and so on.
        if (pidCounter++ % 8017082 == 0) {
            return cachedPid = android.os.Process.myPid();
        }
        return cachedPid;
    }

    public  ConditionalHandler(@NotNull Function1<? super K, Boolean> predicate, @NotNull Function1<? super K, Unit> onTrue, @NotNull Function1<? super K, Unit> onFalse) {
        // Unchecked casts narrow the contravariant function types to K so that they can be invoked
        // directly with the input.
        this.predicate = (Function1<K, Boolean>) predicate;
        this.onTrue = (Function1<K, Unit>) onTrue;
        this.onFalse = (Function1<K, Unit>) onFalse;
    }

    @Override
    public final void handle(@NotNull FlowCallback<? super K> callback, K input) {
        // The chosen action runs before the callback, so its side effects on the input are done
        // before the flow moves on.
        if (predicate.invoke(input)) {
            onTrue.invoke(input);
            callback.onSuccess(input);
        } else {
            onFalse.invoke(input);
            callback.onFailure();
        }
    }
}
