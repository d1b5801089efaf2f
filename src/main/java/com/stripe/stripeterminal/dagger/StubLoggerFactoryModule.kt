/*
 * Supplies the dependency graph with a singleton LoggerFactory whose loggers discard everything.
 * Each time the factory is asked for a logger, the lambda builds a new anonymous SimpleLogger
 * whose every method has an empty body. Log calls, flushes, shutdown hooks and operation start/end
 * tracing therefore have no effect and keep no state. It fits builds or tests where logging output
 * is not wanted but the classes that take a LoggerFactory still need one.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object StubLoggerFactoryModule {
    @Provides
    @Singleton
    fun provideLoggerFactory(): LoggerFactory = LoggerFactory {
        // Arguments passed to the factory are ignored, so loggers created for different classes
        // all behave the same.
        object : SimpleLogger<ApplicationTrace, ApplicationTraceResult> {
            override fun e(message: String, vararg keyValuePairs: Pair<String, Any>) {}

            override fun e(
                message: String?,
                t: Throwable,
                vararg keyValuePairs: Pair<String, Any>
            ) {}

            override fun i(message: String?, vararg keyValuePairs: Pair<String, Any>) {}
            override fun w(message: String?, vararg keyValuePairs: Pair<String, Any>) {}
            override fun w(
                t: Throwable,
                message: String?,
                vararg keyValuePairs: Pair<String, Any>
            ) {}

            override fun d(message: String?, vararg keyValuePairs: Pair<String, Any>) {}

            override fun flushPending() {}

            override fun onShutDown() {}

            override fun endAllOperations() {}

            override fun endLongRunningOperations() {}

            /**
             * startOperation and endOperation keep no record of identifiers, so an unmatched start
             * or end is not noticed.
             */
            override fun startOperation(applicationTrace: ApplicationTrace, identifier: String) {}

            override fun endOperation(
                applicationTraceResult: ApplicationTraceResult,
                identifier: String
            ) {}
        }
    }
}
