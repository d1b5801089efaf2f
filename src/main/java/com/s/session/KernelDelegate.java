package com.s.session;

/**
 * What a step kernel is handed by its creator to act for it; the kernel keeps it and calls no
 * member of it.
 */
public interface KernelDelegate {
}
