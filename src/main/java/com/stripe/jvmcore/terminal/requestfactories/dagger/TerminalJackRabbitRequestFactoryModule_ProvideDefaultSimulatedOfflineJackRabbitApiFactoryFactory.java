/*
 * Hands Dagger a DefaultSimulatedOfflineJackRabbitApiFactory by forwarding each get() to
 * TerminalJackRabbitRequestFactoryModule.INSTANCE. The factory itself has no fields and does no
 * caching, so how often the module runs depends on the component applying the Reusable scope.
 */
package com.stripe.jvmcore.terminal.requestfactories.dagger;

import com.stripe.jvmcore.terminal.requestfactories.simoffline.DefaultSimulatedOfflineJackRabbitApiFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class TerminalJackRabbitRequestFactoryModule_ProvideDefaultSimulatedOfflineJackRabbitApiFactoryFactory implements Factory<DefaultSimulatedOfflineJackRabbitApiFactory> {
    @Override
    public DefaultSimulatedOfflineJackRabbitApiFactory get() {
        // Each call reaches the module again and may yield a different object, depending on what
        // the module returns.
        return provideDefaultSimulatedOfflineJackRabbitApiFactory();
    }

    public static TerminalJackRabbitRequestFactoryModule_ProvideDefaultSimulatedOfflineJackRabbitApiFactoryFactory create() {
        // Every call returns the same instance, created when InstanceHolder is first initialised.
        return InstanceHolder.INSTANCE;
    }

    public static DefaultSimulatedOfflineJackRabbitApiFactory provideDefaultSimulatedOfflineJackRabbitApiFactory() {
        // Null from the module is rejected with a NullPointerException rather than being returned.
        return Preconditions.checkNotNullFromProvides(TerminalJackRabbitRequestFactoryModule.INSTANCE.provideDefaultSimulatedOfflineJackRabbitApiFactory());
    }

    private abstract static class InstanceHolder {
        static final TerminalJackRabbitRequestFactoryModule_ProvideDefaultSimulatedOfflineJackRabbitApiFactoryFactory INSTANCE = new TerminalJackRabbitRequestFactoryModule_ProvideDefaultSimulatedOfflineJackRabbitApiFactoryFactory();
    }
}
