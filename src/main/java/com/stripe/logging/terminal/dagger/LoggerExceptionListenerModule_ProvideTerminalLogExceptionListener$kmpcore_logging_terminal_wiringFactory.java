/*
 * Supplies a LoggerExceptionListener to Dagger by forwarding get() to
 * LoggerExceptionListenerModule.INSTANCE. The ScopeMetadata annotation has no value, so the
 * binding is unscoped. Each injection therefore calls get(), and through it the module method,
 * again.
 */
package com.stripe.logging.terminal.dagger;

import com.stripe.loggingmodels.LoggerExceptionListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory implements Factory<LoggerExceptionListener> {
    @Override
    public LoggerExceptionListener get() {
        // No caching happens here or in the provide method, so repeated calls keep reaching the
        // module.
        return provideTerminalLogExceptionListener$kmpcore_logging_terminal_wiring();
    }

    public static LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory create() {
        // All callers share the single holder instance, which is created lazily on the first call.
        return InstanceHolder.INSTANCE;
    }

    public static LoggerExceptionListener provideTerminalLogExceptionListener$kmpcore_logging_terminal_wiring() {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException before
        // it reaches an injection site.
        return Preconditions.checkNotNullFromProvides(LoggerExceptionListenerModule.INSTANCE.provideTerminalLogExceptionListener$kmpcore_logging_terminal_wiring());
    }

    private abstract static class InstanceHolder {
        static final LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory INSTANCE = new LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory();
    }
}
