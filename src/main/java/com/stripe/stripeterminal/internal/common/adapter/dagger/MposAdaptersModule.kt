/*
 * Dagger module with five providers, each returning a newly built DeviceListenerWrapper. They
 * carry no scope annotation, so Dagger calls the provider again for every injection and no two
 * consumers share a wrapper.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper
import dagger.Module
import dagger.Provides

/**
 * Binds one device listener per kind of reader event handler.
 */
@Module
object MposAdaptersModule {
    @Provides
    fun bindFirmwareStackTraceHandler(): DeviceListenerWrapper = DeviceListenerWrapper()

    @Provides
    fun providesEncryptionHandler(): DeviceListenerWrapper = DeviceListenerWrapper()

    @Provides
    fun providesMissingKeyHandler(): DeviceListenerWrapper = DeviceListenerWrapper()

    @Provides
    fun providesObservabilityHandler(): DeviceListenerWrapper = DeviceListenerWrapper()

    @Provides
    fun providesReaderStatusHandler(): DeviceListenerWrapper = DeviceListenerWrapper()
}
