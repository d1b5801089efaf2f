package com.s.state;

/**
 * The settings a kernel context is built with (KernelContext keeps them for its kernel).
 */
public final class EmvSettings {
}
