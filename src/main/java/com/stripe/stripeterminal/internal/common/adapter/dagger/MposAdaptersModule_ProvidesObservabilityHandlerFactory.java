/*
 * Supplies the DeviceListenerWrapper qualified as ObservabilityHandler from MposAdaptersModule's
 * static INSTANCE, with no injected inputs. create() returns the one stateless factory held in
 * InstanceHolder, and get() forwards to providesObservabilityHandler.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier picks this handler out of the several DeviceListenerWrapper bindings. The empty
 * scope means the module is called on every get().
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule.ObservabilityHandler")
@DaggerGenerated
public final class MposAdaptersModule_ProvidesObservabilityHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return providesObservabilityHandler();
  }

  public static MposAdaptersModule_ProvidesObservabilityHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListenerWrapper providesObservabilityHandler() {
    // A null result from the module ends in NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.providesObservabilityHandler());
  }

  private abstract static class InstanceHolder {
    static final MposAdaptersModule_ProvidesObservabilityHandlerFactory INSTANCE = new MposAdaptersModule_ProvidesObservabilityHandlerFactory();
  }
}
