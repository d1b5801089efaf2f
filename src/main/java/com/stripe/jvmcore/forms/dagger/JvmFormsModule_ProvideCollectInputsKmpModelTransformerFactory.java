/*
 * Supplies a CollectInputsKmpModelTransformer to a Dagger graph by calling JvmFormsModule.INSTANCE
 * on every get(). The factory keeps no state, and any reuse implied by the Reusable scope comes
 * from the component, not this class.
 */
package com.stripe.jvmcore.forms.dagger;

import com.stripe.jvmcore.forms.transform.CollectInputsKmpModelTransformer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class JvmFormsModule_ProvideCollectInputsKmpModelTransformerFactory implements Factory<CollectInputsKmpModelTransformer> {
    @Override
    public CollectInputsKmpModelTransformer get() {
        return provideCollectInputsKmpModelTransformer();
    }

    /**
     * Returns one shared instance, which is built the first time the holder class is touched.
     */
    public static JvmFormsModule_ProvideCollectInputsKmpModelTransformerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CollectInputsKmpModelTransformer provideCollectInputsKmpModelTransformer() {
        // A null from the module method fails here with a NullPointerException instead of entering
        // the graph.
        return Preconditions.checkNotNullFromProvides(JvmFormsModule.INSTANCE.provideCollectInputsKmpModelTransformer());
    }

    private abstract static class InstanceHolder {
        static final JvmFormsModule_ProvideCollectInputsKmpModelTransformerFactory INSTANCE = new JvmFormsModule_ProvideCollectInputsKmpModelTransformerFactory();
    }
}
