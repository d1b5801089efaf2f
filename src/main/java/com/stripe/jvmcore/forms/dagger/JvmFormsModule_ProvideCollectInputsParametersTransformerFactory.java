/*
 * Lets Dagger obtain a CollectInputsParametersTransformer by forwarding each get() to
 * JvmFormsModule.INSTANCE without caching. The Reusable scope is honoured by the generated
 * component, not by this class.
 */
package com.stripe.jvmcore.forms.dagger;

import com.stripe.jvmcore.forms.transform.CollectInputsParametersTransformer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class JvmFormsModule_ProvideCollectInputsParametersTransformerFactory implements Factory<CollectInputsParametersTransformer> {
    @Override
    public CollectInputsParametersTransformer get() {
        return provideCollectInputsParametersTransformer();
    }

    /**
     * Because the factory is stateless, every caller receives the same lazily created holder
     * instance.
     */
    public static JvmFormsModule_ProvideCollectInputsParametersTransformerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CollectInputsParametersTransformer provideCollectInputsParametersTransformer() {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive null.
        return Preconditions.checkNotNullFromProvides(JvmFormsModule.INSTANCE.provideCollectInputsParametersTransformer());
    }

    private abstract static class InstanceHolder {
        static final JvmFormsModule_ProvideCollectInputsParametersTransformerFactory INSTANCE = new JvmFormsModule_ProvideCollectInputsParametersTransformerFactory();
    }
}
