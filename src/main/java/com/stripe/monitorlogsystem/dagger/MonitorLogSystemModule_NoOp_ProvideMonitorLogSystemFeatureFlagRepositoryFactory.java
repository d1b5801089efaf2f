/*
 * Supplies the MonitorLogSystemFeatureFlagRepository from the NoOp module's INSTANCE and takes no
 * inputs. create() returns one shared factory, get() delegates to the static provider method, and
 * that method null-checks what the module returns.
 */
package com.stripe.monitorlogsystem.dagger;

import com.stripe.monitorlogsystem.MonitorLogSystemFeatureFlagRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is recorded here only as metadata. get() caches nothing and calls the module
 * method again each time, so one shared repository depends on how this factory is wrapped by its
 * holder.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFeatureFlagRepositoryFactory implements Factory<MonitorLogSystemFeatureFlagRepository> {
  @Override
  public MonitorLogSystemFeatureFlagRepository get() {
    return provideMonitorLogSystemFeatureFlagRepository();
  }

  public static MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFeatureFlagRepositoryFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static MonitorLogSystemFeatureFlagRepository provideMonitorLogSystemFeatureFlagRepository(
      ) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MonitorLogSystemModule.NoOp.INSTANCE.provideMonitorLogSystemFeatureFlagRepository());
  }

  private abstract static class InstanceHolder {
    static final MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFeatureFlagRepositoryFactory INSTANCE = new MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFeatureFlagRepositoryFactory();
  }
}
