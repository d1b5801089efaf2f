/*
 * Supplies the InMemoryMonitorLogRepository from MonitorLogSystemModule.INSTANCE, the top-level
 * module rather than its NoOp variant, with no inputs. get() and the static method share one
 * null-checked path.
 */
package com.stripe.monitorlogsystem.dagger;

import com.stripe.monitorlogsystem.InMemoryMonitorLogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is metadata only; get() keeps no reference to the repository it returns.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MonitorLogSystemModule_ProvideInMemoryMonitorLogRepositoryFactory implements Factory<InMemoryMonitorLogRepository> {
  @Override
  public InMemoryMonitorLogRepository get() {
    return provideInMemoryMonitorLogRepository();
  }

  public static MonitorLogSystemModule_ProvideInMemoryMonitorLogRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InMemoryMonitorLogRepository provideInMemoryMonitorLogRepository() {
    // A null from the module raises NullPointerException here, instead of reaching the on-disk
    // repository and dispatcher that take this repository as input.
    return Preconditions.checkNotNullFromProvides(MonitorLogSystemModule.INSTANCE.provideInMemoryMonitorLogRepository());
  }

  private abstract static class InstanceHolder {
    static final MonitorLogSystemModule_ProvideInMemoryMonitorLogRepositoryFactory INSTANCE = new MonitorLogSystemModule_ProvideInMemoryMonitorLogRepositoryFactory();
  }
}
