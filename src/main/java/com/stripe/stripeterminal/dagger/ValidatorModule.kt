/*
 * Dagger module that supplies the collect-payment-method validator; @Reusable lets Dagger hand
 * back a cached instance instead of building a new one on every request.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.stripeterminal.internal.common.validators.DefaultCollectPaymentMethodOperationValidator
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
object ValidatorModule {
    @Provides
    @Reusable
    fun provideDefaultCollectPaymentMethodOperationValidator(): DefaultCollectPaymentMethodOperationValidator =
        DefaultCollectPaymentMethodOperationValidator()
}
