package com.s.device;

import com.s.fb.RandomSource;

/**
 * Client of the builder service: the source of the random bytes it answers payload requests with.
 */
public interface BuilderClient extends RandomSource {
}
