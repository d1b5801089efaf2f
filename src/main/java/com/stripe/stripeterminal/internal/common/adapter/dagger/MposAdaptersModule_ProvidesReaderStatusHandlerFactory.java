/*
 * Supplies the DeviceListenerWrapper qualified as ReaderStatusHandler from MposAdaptersModule's
 * static INSTANCE, with no injected inputs. create() returns the single factory kept in
 * InstanceHolder, and get() forwards to providesReaderStatusHandler.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier separates this wrapper from the other handlers of the same type. Being unscoped,
 * each request reaches the module again.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule.ReaderStatusHandler")
@DaggerGenerated
public final class MposAdaptersModule_ProvidesReaderStatusHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return providesReaderStatusHandler();
  }

  public static MposAdaptersModule_ProvidesReaderStatusHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListenerWrapper providesReaderStatusHandler() {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.providesReaderStatusHandler());
  }

  private abstract static class InstanceHolder {
    static final MposAdaptersModule_ProvidesReaderStatusHandlerFactory INSTANCE = new MposAdaptersModule_ProvidesReaderStatusHandlerFactory();
  }
}
