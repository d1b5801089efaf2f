/*
 * Dagger module that wires the audio pieces: the tone provider is a SineToneGenerator built from
 * the AudioManager, and the emitter is a singleton ToneEmitter that uses that provider plus a
 * logger. The audio source wraps the Application context.
 */
package com.s.hu;

import android.app.Application;
import android.media.AudioManager;

import com.s.hr.AudioSource;
import com.s.hr.ContextHolder;
import com.s.hr.SineToneGenerator;
import com.sdk.audio.ToneEmitter;
import com.s.hr.ToneProvider;
import com.stripe.hardware.audio.EmvAudioToneEmitter;
import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.Provides;
import dagger.Reusable;

import javax.inject.Singleton;

import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;

@dagger.Module
public final class AudioModule {
    @Provides
    @Singleton
    @NotNull
    public final EmvAudioToneEmitter provideEmitter(@NotNull ToneProvider toneProvider, @NotNull LoggerFactory loggerFactory) {
        // The logger is created for ToneEmitter's Kotlin class.
        return new ToneEmitter(toneProvider, loggerFactory.create(Reflection.getOrCreateKotlinClass(ToneEmitter.class)));
    }

    @Provides
    @Reusable
    @NotNull
    public final AudioSource provideAudioSource(@NotNull Application application) {
        // Reusable lets Dagger share an instance but doesn't promise a single one.
        return new ContextHolder(application);
    }

    @Provides
    @Reusable
    @NotNull
    public final ToneProvider provideToneProvider(@NotNull AudioManager audioManager) {
        return new SineToneGenerator(audioManager);
    }
}
