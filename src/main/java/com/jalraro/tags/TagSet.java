package com.jalraro.tags;

/**
 * The kernel's own data objects: tags of the private class (the two high bits of the first tag
 * byte set, as DF81xx, DF83xx, FF81xx and FF0000xx), whose values the kernel builds itself.
 */
public final class TagSet {

    private TagSet() {
    }

    public static boolean contains(byte[] tag) {
        return tag.length > 0 && (tag[0] & 0xC0) == 0xC0;
    }
}
