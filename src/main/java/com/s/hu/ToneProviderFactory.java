/*
 * Dagger factory for ToneProvider: each get() fetches an AudioManager from its provider and asks
 * the module for a new SineToneGenerator, so the output sample rate is read again on every call.
 * Each result is null-checked before it is returned.
 */
package com.s.hu;

import android.media.AudioManager;

import com.s.hr.ToneProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class ToneProviderFactory implements Factory<ToneProvider> {
  private final AudioModule module;

  private final Provider<AudioManager> managerProvider;

  @Override
  public ToneProvider get() {
    return provide(module, managerProvider.get());
  }

  public static ToneProvider provide(AudioModule instance, AudioManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.provideToneProvider(manager));
  }

  /**
   * The constructor and create store the module and provider unchanged; nothing is fetched until
   * get() runs.
   */
  public ToneProviderFactory(AudioModule module, Provider<AudioManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  public static ToneProviderFactory create(AudioModule module,
      Provider<AudioManager> managerProvider) {
    return new ToneProviderFactory(module, managerProvider);
  }

}
