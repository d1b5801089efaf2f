/*
 * Dagger module for the simulated reader; both providers are @Singleton, so each yields one
 * instance per component.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger

import com.stripe.hardware.DevkitPropertyProvider
import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object SimulatedAdapterModule {
    @Provides
    @Singleton
    fun provideDevkitPropertyProvider(): DevkitPropertyProvider = DevkitPropertyProvider()

    /**
     * One shared instance, so a configuration one consumer writes is the one every other consumer
     * reads.
     */
    @Provides
    @Singleton
    fun provideSimulatorConfigurationRepository(): SimulatorConfigurationRepository =
        SimulatorConfigurationRepository()
}
