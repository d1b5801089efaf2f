/*
 * Binds ReaderActivationInfoProvider for Dagger as one shared instance whose get() builds a new
 * ReaderActivationInfo.NotEmbedded on each call.
 */
package com.stripe.activate.dagger

import com.stripe.activate.ReaderActivationInfo
import com.stripe.activate.ReaderActivationInfoProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object NotEmbeddedActivationInfoProviderModule {
    @Provides
    @Singleton
    fun provideActivationInfoProvider(): ReaderActivationInfoProvider =
        ReaderActivationInfoProvider { ReaderActivationInfo.NotEmbedded() }
}
