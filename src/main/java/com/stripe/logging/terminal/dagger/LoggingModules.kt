package com.stripe.logging.terminal.dagger

import com.stripe.logging.terminal.log.LoggerFactoryProvider
import com.stripe.loggingmodels.LoggerExceptionListener
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object DefaultLoggerFactoryProviderModule {
    @Provides
    @Singleton
    fun provideLoggerFactoryProvider(): LoggerFactoryProvider = LoggerFactoryProvider()
}

@Module
object LoggerExceptionListenerModule {
    // Internal to the logging wiring; the JVM name keeps that module's mangled name, which the
    // generated factory calls.
    @Provides
    @JvmName("provideTerminalLogExceptionListener\$kmpcore_logging_terminal_wiring")
    internal fun provideTerminalLogExceptionListener(): LoggerExceptionListener = object : LoggerExceptionListener {}
}
