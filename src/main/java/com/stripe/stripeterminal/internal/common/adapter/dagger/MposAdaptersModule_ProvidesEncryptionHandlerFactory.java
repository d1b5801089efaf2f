/*
 * Supplies the DeviceListenerWrapper qualified as EncryptionHandler from MposAdaptersModule's
 * static INSTANCE, with no injected inputs. create() hands out the single stateless factory held
 * in InstanceHolder, and get() forwards to providesEncryptionHandler.
 */
package com.stripe.stripeterminal.internal.common.adapter.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier tells this binding apart from the other DeviceListenerWrapper handlers. Because
 * the scope is empty, every get() calls the module afresh.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule.EncryptionHandler")
@DaggerGenerated
public final class MposAdaptersModule_ProvidesEncryptionHandlerFactory implements Factory<DeviceListenerWrapper> {
  @Override
  public DeviceListenerWrapper get() {
    return providesEncryptionHandler();
  }

  public static MposAdaptersModule_ProvidesEncryptionHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListenerWrapper providesEncryptionHandler() {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(MposAdaptersModule.INSTANCE.providesEncryptionHandler());
  }

  private abstract static class InstanceHolder {
    static final MposAdaptersModule_ProvidesEncryptionHandlerFactory INSTANCE = new MposAdaptersModule_ProvidesEncryptionHandlerFactory();
  }
}
