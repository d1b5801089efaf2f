/*
 * Supplies the SimulatorConfigurationRepository from SimulatedAdapterModule's static INSTANCE,
 * with no injected inputs. The same type is an input of
 * TtpModule_ProvideSimulatedTtpClientFactory. create() returns the single factory held in
 * InstanceHolder, and get() forwards to the static provide method. Despite the Singleton scope
 * metadata, each get() here calls the module again, so sharing one repository depends on the
 * component.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory implements Factory<SimulatorConfigurationRepository> {
  @Override
  public SimulatorConfigurationRepository get() {
    return provideSimulatorConfigurationRepository();
  }

  public static SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SimulatorConfigurationRepository provideSimulatorConfigurationRepository() {
    // checkNotNullFromProvides makes a null module result fail with NullPointerException instead
    // of reaching callers.
    return Preconditions.checkNotNullFromProvides(SimulatedAdapterModule.INSTANCE.provideSimulatorConfigurationRepository());
  }

  private abstract static class InstanceHolder {
    static final SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory INSTANCE = new SimulatedAdapterModule_ProvideSimulatorConfigurationRepositoryFactory();
  }
}
