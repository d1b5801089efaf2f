/*
 * Provides a CollectInputsSdkParametersValidator to Dagger by asking JvmFormsModule.INSTANCE on
 * each get(). This class does no caching of its own, and Reusable scoping is left to the component
 * that owns this factory.
 */
package com.stripe.jvmcore.forms.dagger;

import com.stripe.forms.validation.CollectInputsSdkParametersValidator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory implements Factory<CollectInputsSdkParametersValidator> {
    @Override
    public CollectInputsSdkParametersValidator get() {
        // Runs the module method again on every call, so any reuse depends on the component's
        // scoping.
        return provideCollectInputsSdkParametersValidator();
    }

    public static JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory create() {
        // The holder idiom defers creating the single factory object until this first call.
        return InstanceHolder.INSTANCE;
    }

    public static CollectInputsSdkParametersValidator provideCollectInputsSdkParametersValidator() {
        // A null result raises a NullPointerException at this point.
        return Preconditions.checkNotNullFromProvides(JvmFormsModule.INSTANCE.provideCollectInputsSdkParametersValidator());
    }

    private abstract static class InstanceHolder {
        static final JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory INSTANCE = new JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory();
    }
}
