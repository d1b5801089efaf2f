/*
 * Contract for objects that set up a kernel's steps on a session.
 */
package com.s.aw;

import com.s.flow.StepContext;

import org.jetbrains.annotations.NotNull;

public interface KernelInstaller {
    void install(@NotNull StepContext session);
}
