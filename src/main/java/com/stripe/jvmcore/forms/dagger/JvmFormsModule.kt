/*
 * Provides the collect-inputs transformers and validator to Dagger, each built with its
 * no-argument constructor. Every binding is @Reusable, so Dagger may cache an instance and share
 * it between requests, but it does not promise a single instance.
 */
package com.stripe.jvmcore.forms.dagger

import com.stripe.forms.validation.CollectInputsSdkParametersValidator
import com.stripe.jvmcore.forms.transform.CollectInputsKmpModelTransformer
import com.stripe.jvmcore.forms.transform.CollectInputsParametersTransformer
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
object JvmFormsModule {
    @Provides
    @Reusable
    fun provideCollectInputsKmpModelTransformer(): CollectInputsKmpModelTransformer = CollectInputsKmpModelTransformer()

    @Provides
    @Reusable
    fun provideCollectInputsParametersTransformer(): CollectInputsParametersTransformer = CollectInputsParametersTransformer()

    @Provides
    @Reusable
    fun provideCollectInputsSdkParametersValidator(): CollectInputsSdkParametersValidator = CollectInputsSdkParametersValidator()
}
