/*
 * Supplies the DevkitPropertyProvider from SimulatedAdapterModule's static INSTANCE, with no
 * injected inputs. create() hands out one shared stateless factory from InstanceHolder, and get()
 * forwards to provideDevkitPropertyProvider. Although the scope metadata says Singleton, this
 * factory calls the module on every get(), so keeping one provider is left to the component.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.hardware.DevkitPropertyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SimulatedAdapterModule_ProvideDevkitPropertyProviderFactory implements Factory<DevkitPropertyProvider> {
  @Override
  public DevkitPropertyProvider get() {
    return provideDevkitPropertyProvider();
  }

  public static SimulatedAdapterModule_ProvideDevkitPropertyProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DevkitPropertyProvider provideDevkitPropertyProvider() {
    // A null from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SimulatedAdapterModule.INSTANCE.provideDevkitPropertyProvider());
  }

  private abstract static class InstanceHolder {
    static final SimulatedAdapterModule_ProvideDevkitPropertyProviderFactory INSTANCE = new SimulatedAdapterModule_ProvideDevkitPropertyProviderFactory();
  }
}
