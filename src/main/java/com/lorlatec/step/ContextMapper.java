package com.lorlatec.step;

import org.jetbrains.annotations.NotNull;

/**
 * Maps a step's context to what it sends on (TlvTagFilter: the card response's TLVs as a message).
 * Nothing in the project calls a mapper yet.
 */
public interface ContextMapper {
    Object map(@NotNull ProcessingContext context);
}
