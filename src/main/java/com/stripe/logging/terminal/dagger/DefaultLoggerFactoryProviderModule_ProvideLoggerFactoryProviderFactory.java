/*
 * Gives Dagger a LoggerFactoryProvider taken from DefaultLoggerFactoryProviderModule.INSTANCE. The
 * factory keeps no state, and the single-instance behaviour of the Singleton scope comes from the
 * component caching get(), not from this class.
 */
package com.stripe.logging.terminal.dagger;

import com.stripe.logging.terminal.log.LoggerFactoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory implements Factory<LoggerFactoryProvider> {
    @Override
    public LoggerFactoryProvider get() {
        // Calls the module on every invocation, with no caching at this level.
        return provideLoggerFactoryProvider();
    }

    public static DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory create() {
        // The one factory object is created on first use through InstanceHolder.
        return InstanceHolder.INSTANCE;
    }

    public static LoggerFactoryProvider provideLoggerFactoryProvider() {
        // Fails with a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(DefaultLoggerFactoryProviderModule.INSTANCE.provideLoggerFactoryProvider());
    }

    private abstract static class InstanceHolder {
        static final DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory INSTANCE = new DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory();
    }
}
