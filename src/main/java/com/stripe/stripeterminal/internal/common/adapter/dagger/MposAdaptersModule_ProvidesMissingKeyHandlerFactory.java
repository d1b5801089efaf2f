/*
 * Supplies the DeviceListenerWrapper qualified as MissingKeyHandler from MposAdaptersModule's
 * static INSTANCE, with no injected inputs. create() returns the single factory kept in
 * InstanceHolder, and get() forwards to providesMissingKeyHandler.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Without this qualifier, Dagger could not tell this wrapper from the other DeviceListenerWrapper
 * bindings. The scope is empty, so nothing is reused between calls.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule.MissingKeyHandler")
@DaggerGenerated
public final class MposAdaptersModule_ProvidesMissingKeyHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return providesMissingKeyHandler();
  }

  public static MposAdaptersModule_ProvidesMissingKeyHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListenerWrapper providesMissingKeyHandler() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.providesMissingKeyHandler());
  }

  private abstract static class InstanceHolder {
    static final MposAdaptersModule_ProvidesMissingKeyHandlerFactory INSTANCE = new MposAdaptersModule_ProvidesMissingKeyHandlerFactory();
  }
}
