/*
 * Supplies the singleton-scoped UpdateManager to the dependency graph by asking
 * CoreUpdateModule.INSTANCE for it and rejecting a null result; the factory holds no state, so a
 * single shared instance serves all callers.
 */
package com.stripe.core.readerupdate.dagger;

import com.stripe.core.readerupdate.UpdateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreUpdateModule_ProvideUpdateManagerFactory implements Factory<UpdateManager> {
  @Override
  public UpdateManager get() {
    return provideUpdateManager();
  }

  public static CoreUpdateModule_ProvideUpdateManagerFactory create() {
    // InstanceHolder builds that single factory on first use through class initialization, so
    // repeated create() calls return the same object without locking.
    return InstanceHolder.INSTANCE;
  }

  public static UpdateManager provideUpdateManager() {
    return Preconditions.checkNotNullFromProvides(CoreUpdateModule.INSTANCE.provideUpdateManager());
  }

  private abstract static class InstanceHolder {
    static final CoreUpdateModule_ProvideUpdateManagerFactory INSTANCE = new CoreUpdateModule_ProvideUpdateManagerFactory();
  }
}
