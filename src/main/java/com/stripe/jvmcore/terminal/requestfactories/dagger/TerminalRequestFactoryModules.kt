/*
 * Two Dagger modules: one provides the simulated offline API factory as @Reusable, which Dagger
 * may share without promising one instance; the other provides the refund validator as @Singleton,
 * one instance per component holding that scope.
 */
package com.stripe.jvmcore.terminal.requestfactories.dagger

import com.stripe.jvmcore.terminal.requestfactories.refund.RefundRequestValidator
import com.stripe.jvmcore.terminal.requestfactories.simoffline.DefaultSimulatedOfflineJackRabbitApiFactory
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton

@Module
object TerminalJackRabbitRequestFactoryModule {
    @Provides
    @Reusable
    fun provideDefaultSimulatedOfflineJackRabbitApiFactory(): DefaultSimulatedOfflineJackRabbitApiFactory =
        DefaultSimulatedOfflineJackRabbitApiFactory()
}

@Module
object TerminalRequestFactoryUtilModule {
    @Provides
    @Singleton
    fun provideRefundRequestValidator(): RefundRequestValidator = RefundRequestValidator()
}
