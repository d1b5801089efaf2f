/*
 * Declares a flow step whose default helpers pass invocation straight to FlowStep's default. On
 * processing, they clear the session's active flag and then advance the flow.
 */
package com.s.steps;

import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

public interface PassThroughStep<Data> extends FlowStep<Data> {
    public final class DefaultImpls {
        public static <Data> void invoke(@NotNull final PassThroughStep<Data> step,
                                         @NotNull final FlowCallback<? super FlowContext<Data>> callback,
                                         @NotNull final FlowContext<Data> who){
            FlowStep.DefaultImpls.invoke(step, callback, who);
        }

        // Clears the session flag, then advances the flow.
        public static <Data> void process(@NotNull final FlowContext<Data> who){
            // The write happens before advance() is called, so the flag is already false when
            // control moves on.
            who.session().active = false;
            final boolean active = who.session().active;
            who.advance();
        }
    }
}
