/*
 * Builds a SimulatedTtpClient for Dagger from an application Context, an included flag,
 * PreFlightChecks, a SimulatorConfigurationRepository, a CoroutineDispatcher and a LoggerFactory,
 * all taken from providers and passed to the held TtpModule instance. It has the same shape as the
 * default client factory plus one more input, the simulator configuration. create() stores the
 * module and the six providers. Each get() resolves them all afresh and delegates to the static
 * provideSimulatedTtpClient. Nothing is cached here, so holding one client per Singleton scope is
 * up to the component.
 */
package com.stripe.stripeterminal.dagger;

import android.content.Context;

import com.stripe.cots.common.SimulatedTtpClient;
import com.stripe.cots.common.compatibility.PreFlightChecks;
import com.stripe.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.stripe.jvmcore.dagger.ForApplication", "com.stripe.jvmcore.dagger.IsTtpIncluded", "com.stripe.jvmcore.dagger.IO"})
@DaggerGenerated
public final class TtpModule_ProvideSimulatedTtpClientFactory implements Factory<SimulatedTtpClient> {
  // The module instance is required because provideSimulatedTtpClient is called on an object
  // rather than statically.
  private final TtpModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Boolean> isTtpIncludedProvider;

  private final Provider<PreFlightChecks> preFlightChecksProvider;

  // Supplies the repository that
  // SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory produces. It is resolved
  // on every get() and passed between the pre-flight checks and the dispatcher, matching the
  // module method's parameter order.
  private final Provider<SimulatorConfigurationRepository> simulatorConfigurationRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  public TtpModule_ProvideSimulatedTtpClientFactory(TtpModule module,
      Provider<Context> applicationContextProvider, Provider<Boolean> isTtpIncludedProvider,
      Provider<PreFlightChecks> preFlightChecksProvider,
      Provider<SimulatorConfigurationRepository> simulatorConfigurationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.isTtpIncludedProvider = isTtpIncludedProvider;
    this.preFlightChecksProvider = preFlightChecksProvider;
    this.simulatorConfigurationRepositoryProvider = simulatorConfigurationRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public SimulatedTtpClient get() {
    // The argument order must match provideSimulatedTtpClient exactly. The Boolean from
    // isTtpIncludedProvider is unboxed, so a null there throws NullPointerException before any
    // client is built.
    return provideSimulatedTtpClient(module, applicationContextProvider.get(), isTtpIncludedProvider.get(), preFlightChecksProvider.get(), simulatorConfigurationRepositoryProvider.get(), dispatcherProvider.get(), loggerFactoryProvider.get());
  }

  public static TtpModule_ProvideSimulatedTtpClientFactory create(TtpModule module,
      Provider<Context> applicationContextProvider, Provider<Boolean> isTtpIncludedProvider,
      Provider<PreFlightChecks> preFlightChecksProvider,
      Provider<SimulatorConfigurationRepository> simulatorConfigurationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new TtpModule_ProvideSimulatedTtpClientFactory(module, applicationContextProvider, isTtpIncludedProvider, preFlightChecksProvider, simulatorConfigurationRepositoryProvider, dispatcherProvider, loggerFactoryProvider);
  }

  public static SimulatedTtpClient provideSimulatedTtpClient(TtpModule instance, Context context,
      boolean isTtpIncluded, PreFlightChecks preFlightChecks,
      SimulatorConfigurationRepository simulatorConfigurationRepository,
      CoroutineDispatcher dispatcher, LoggerFactory loggerFactory) {
    // The module's result is passed straight back without a null check in this method.
    return instance.provideSimulatedTtpClient(context, isTtpIncluded, preFlightChecks, simulatorConfigurationRepository, dispatcher, loggerFactory);
  }
}
