/*
 * Provides a RefundRequestValidator to Dagger by calling
 * TerminalRequestFactoryUtilModule.INSTANCE. The Singleton scope in the metadata means the
 * component is expected to wrap this factory so that it runs once, while the factory itself calls
 * the module on every get().
 */
package com.stripe.jvmcore.terminal.requestfactories.dagger;

import com.stripe.jvmcore.terminal.requestfactories.refund.RefundRequestValidator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class TerminalRequestFactoryUtilModule_ProvideRefundRequestValidatorFactory implements Factory<RefundRequestValidator> {
    @Override
    public RefundRequestValidator get() {
        // This class has no memoisation, so calling it directly can create more than one
        // validator.
        return provideRefundRequestValidator();
    }

    public static TerminalRequestFactoryUtilModule_ProvideRefundRequestValidatorFactory create() {
        // Returns the shared factory object, which is initialised lazily through the holder class.
        return InstanceHolder.INSTANCE;
    }

    public static RefundRequestValidator provideRefundRequestValidator() {
        // A null from the module causes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(TerminalRequestFactoryUtilModule.INSTANCE.provideRefundRequestValidator());
    }

    private abstract static class InstanceHolder {
        static final TerminalRequestFactoryUtilModule_ProvideRefundRequestValidatorFactory INSTANCE = new TerminalRequestFactoryUtilModule_ProvideRefundRequestValidatorFactory();
    }
}
