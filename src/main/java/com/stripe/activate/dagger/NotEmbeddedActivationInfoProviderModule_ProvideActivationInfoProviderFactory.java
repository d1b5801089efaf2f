/*
 * Generated Dagger provider for ReaderActivationInfoProvider. get() and the static
 * provideActivationInfoProvider() both ask the module's singleton for the provider, and
 * checkNotNullFromProvides throws if it returns null. create() hands out one shared factory
 * instance.
 */
package com.stripe.activate.dagger;

import com.stripe.activate.ReaderActivationInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NotEmbeddedActivationInfoProviderModule_ProvideActivationInfoProviderFactory implements Factory<ReaderActivationInfoProvider> {
  @Override
  public ReaderActivationInfoProvider get() {
    return provideActivationInfoProvider();
  }

  public static NotEmbeddedActivationInfoProviderModule_ProvideActivationInfoProviderFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static ReaderActivationInfoProvider provideActivationInfoProvider() {
    return Preconditions.checkNotNullFromProvides(NotEmbeddedActivationInfoProviderModule.INSTANCE.provideActivationInfoProvider());
  }

  /**
   * Holder idiom: INSTANCE is built when this class is first loaded, which is on the first
   * create() call.
   */
  private abstract static class InstanceHolder {
    static final NotEmbeddedActivationInfoProviderModule_ProvideActivationInfoProviderFactory INSTANCE = new NotEmbeddedActivationInfoProviderModule_ProvideActivationInfoProviderFactory();
  }
}
