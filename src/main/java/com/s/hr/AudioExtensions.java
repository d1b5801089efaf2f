package com.s.hr;

import android.media.AudioFormat;
import android.media.AudioTrack;

public final class AudioExtensions {
    /**
     * Byte size of one frame (one sample for every channel) in the given format.
     */
    public static final int getFrameSize(AudioFormat format) {
        return frameSize(format);
    }

    public static final void release(AudioTrack track) {
        stopAndRelease(track);
    }

    private static final int frameSize(AudioFormat format) {
        // API 29 and up report the frame size directly; below that it is channels times bytes per
        // sample, e.g. stereo 16-bit gives 2 * 2 = 4.
        return (android.os.Build.VERSION.SDK_INT >= 29) ? format.getFrameSizeInBytes() :
                (format.getChannelCount() * bytesPerSample(format));
    }

    /**
     * Stops before releasing; a track in a state where stop is not allowed is still released.
     */
    private static final void stopAndRelease(AudioTrack track) {
        try {
            track.stop();
        } catch (IllegalStateException e) {
            // Not stoppable in its current state; release it regardless.
        }
        track.release();
    }

    // Bytes per sample for the 16-bit, 8-bit and float PCM encodings; 0 for anything else
    private static final int bytesPerSample(AudioFormat format) {
        switch (format.getEncoding()) {
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 4;
        }
        // An unknown encoding gives a frame size of 0, so callers dividing by it must check for
        // that.
        return 0;
    }
}
