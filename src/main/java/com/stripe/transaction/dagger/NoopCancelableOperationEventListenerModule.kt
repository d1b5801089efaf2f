/*
 * Dagger module binding CancelableOperationEventListener to an anonymous object that adds no
 * behaviour; it is unscoped, so each injection gets a new one.
 */
package com.stripe.transaction.dagger

import com.stripe.transaction.CancelableOperationEventListener
import dagger.Module
import dagger.Provides

@Module
object NoopCancelableOperationEventListenerModule {
    @Provides
    fun provideCancelableOperationEventListener(): CancelableOperationEventListener =
        object : CancelableOperationEventListener {}
}
