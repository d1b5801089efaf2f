/*
 * Playback listener that stops and releases an AudioTrack when its marker position is reached, so
 * the track can't be used afterwards; periodic notifications are ignored.
 */
package com.s.hr;

import android.media.AudioTrack;

import org.jetbrains.annotations.NotNull;

public final class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
        public PlaybackListener() {
        }

        @Override
        public void onMarkerReached(@NotNull AudioTrack track) {
            AudioExtensions.release(track);
        }

        @Override
        public void onPeriodicNotification(@NotNull AudioTrack track) {
        }
    }
