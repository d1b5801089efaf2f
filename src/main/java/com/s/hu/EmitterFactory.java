/*
 * Dagger factory for the emitter: get() pulls a ToneProvider and a LoggerFactory from their
 * providers and passes them, together with the module, to the static provide, which calls the
 * module method. The factory keeps no instance, so each get() builds a new emitter even though its
 * scope metadata names Singleton.
 */
package com.s.hu;

import com.s.hr.ToneProvider;
import com.stripe.hardware.audio.EmvAudioToneEmitter;
import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class EmitterFactory implements Factory<EmvAudioToneEmitter> {

  private final AudioModule module;

  private final Provider<ToneProvider> toneProviderProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  @Override
  public EmvAudioToneEmitter get() {
    return provide(module, toneProviderProvider.get(), loggerFactoryProvider.get());
  }

  public static EmvAudioToneEmitter provide(AudioModule instance, ToneProvider toneProvider,
      LoggerFactory loggerFactory) {
    // checkNotNullFromProvides throws if the module method returns null instead of passing the
    // null on.
    return Preconditions.checkNotNullFromProvides(instance.provideEmitter(toneProvider, loggerFactory));
  }

  public EmitterFactory(AudioModule module, Provider<ToneProvider> toneProviderProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.module = module;
    this.toneProviderProvider = toneProviderProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  /**
   * Static create only forwards to the constructor; both keep the module and providers exactly as
   * given.
   */
  public static EmitterFactory create(AudioModule module,
      Provider<ToneProvider> toneProviderProvider, Provider<LoggerFactory> loggerFactoryProvider) {
    return new EmitterFactory(module, toneProviderProvider, loggerFactoryProvider);
  }
}
