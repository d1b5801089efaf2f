/*
 * Builds a DefaultTtpClient for Dagger by pulling an application Context, an included flag,
 * PreFlightChecks, a CoroutineDispatcher and a LoggerFactory from their providers and passing them
 * to the held TtpModule instance. create() stores the module and the five providers. Each get()
 * resolves all five again and calls the static provideDefaultTtpClient, which can also be called
 * directly with ready values. This class caches nothing, so any single-instance behaviour implied
 * by the Singleton scope metadata has to come from whatever holds this factory.
 */
package com.stripe.stripeterminal.dagger;

import android.content.Context;

import com.stripe.cots.common.DefaultTtpClient;
import com.stripe.cots.common.compatibility.PreFlightChecks;
import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier metadata names ForApplication, IsTtpIncluded and IO, which Dagger uses to choose
 * the Context, Boolean and dispatcher bindings that feed this factory's providers.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.stripe.jvmcore.dagger.ForApplication", "com.stripe.jvmcore.dagger.IsTtpIncluded", "com.stripe.jvmcore.dagger.IO"})
@DaggerGenerated
public final class TtpModule_ProvideDefaultTtpClientFactory implements Factory<DefaultTtpClient> {
  // Kept as a field because provideDefaultTtpClient is an instance method on the module, so a
  // module object is needed for every call.
  private final TtpModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Boolean> isTtpIncludedProvider;

  private final Provider<PreFlightChecks> preFlightChecksProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  public TtpModule_ProvideDefaultTtpClientFactory(TtpModule module,
      Provider<Context> applicationContextProvider, Provider<Boolean> isTtpIncludedProvider,
      Provider<PreFlightChecks> preFlightChecksProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.isTtpIncludedProvider = isTtpIncludedProvider;
    this.preFlightChecksProvider = preFlightChecksProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public DefaultTtpClient get() {
    // The providers are read in the module method's parameter order on every call. The Boolean is
    // unboxed to boolean, so a null from isTtpIncludedProvider throws NullPointerException before
    // the module runs.
    return provideDefaultTtpClient(module, applicationContextProvider.get(), isTtpIncludedProvider.get(), preFlightChecksProvider.get(), dispatcherProvider.get(), loggerFactoryProvider.get());
  }

  public static TtpModule_ProvideDefaultTtpClientFactory create(TtpModule module,
      Provider<Context> applicationContextProvider, Provider<Boolean> isTtpIncludedProvider,
      Provider<PreFlightChecks> preFlightChecksProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new TtpModule_ProvideDefaultTtpClientFactory(module, applicationContextProvider, isTtpIncludedProvider, preFlightChecksProvider, dispatcherProvider, loggerFactoryProvider);
  }

  public static DefaultTtpClient provideDefaultTtpClient(TtpModule instance, Context context,
      boolean isTtpIncluded, PreFlightChecks preFlightChecks, CoroutineDispatcher dispatcher,
      LoggerFactory loggerFactory) {
    // The module's result is returned unchanged; this method adds no null check of its own.
    return instance.provideDefaultTtpClient(context, isTtpIncluded, preFlightChecks, dispatcher, loggerFactory);
  }
}
