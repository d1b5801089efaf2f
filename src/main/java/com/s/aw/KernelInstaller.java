package com.s.aw;

import com.s.session.KernelSession;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations define the ordered step chain a session will run.
 */
public interface KernelInstaller {
    void install(@NotNull KernelSession session);
}
