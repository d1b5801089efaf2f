/*
 * Supplies the DeviceListenerWrapper qualified as FirmwareStackTraceHandler, taken from
 * MposAdaptersModule's static INSTANCE with no inputs. create() returns one shared stateless
 * factory from InstanceHolder, and get() forwards to bindFirmwareStackTraceHandler.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Several bindings here share the DeviceListenerWrapper type, so this qualifier is what selects
 * this one. The empty scope means each get() asks the module again.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule.FirmwareStackTraceHandler")
@DaggerGenerated
public final class MposAdaptersModule_BindFirmwareStackTraceHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return bindFirmwareStackTraceHandler();
  }

  public static MposAdaptersModule_BindFirmwareStackTraceHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListenerWrapper bindFirmwareStackTraceHandler() {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.bindFirmwareStackTraceHandler());
  }

  private abstract static class InstanceHolder {
    static final MposAdaptersModule_BindFirmwareStackTraceHandlerFactory INSTANCE = new MposAdaptersModule_BindFirmwareStackTraceHandlerFactory();
  }
}
