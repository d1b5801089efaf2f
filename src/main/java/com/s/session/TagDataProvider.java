package com.s.session;

/**
 * Gives a kernel its tag cache (a {@link com.s.tags.TagCache}, as the kernel's handlers and its tag
 * data read it).
 */
public interface TagDataProvider {

    Object getTagCache();
}
