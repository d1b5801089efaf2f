/*
 * Gives Dagger one UpdateManager for the whole component, built with its no-argument constructor.
 */
package com.stripe.core.readerupdate.dagger

import com.stripe.core.readerupdate.UpdateManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object CoreUpdateModule {
    @Provides
    @Singleton
    fun provideUpdateManager(): UpdateManager = UpdateManager()
}
