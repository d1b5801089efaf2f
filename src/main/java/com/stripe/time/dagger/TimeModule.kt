package com.stripe.time.dagger

import com.stripe.time.DefaultClock
import dagger.Module
import dagger.Provides

@Module
abstract class TimeModule {
    companion object {
        // Internal to the time wiring; the JVM name keeps that module's mangled name, which the
        // generated factory calls.
        @Provides
        @JvmName("provideDefaultClock\$kmpcore_time_wiring")
        internal fun provideDefaultClock(): DefaultClock = DefaultClock()
    }
}
