package com.sdk.candidates;

import com.s.emv.DirectoryEntry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders directory entries by the priority in the low four bits of the first byte of their
 * priority indicator, ascending; an entry whose indicator has no content sorts as 15.
 */
public final class KernelIdComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        byte[] content = ((DirectoryEntry) a).getCardApplication().getApplicationPriority().getContent();
        // Only the low four bits carry the priority; the confirmation bit and the rest are ignored.
        Byte first = content != null && content.length > 0 ? (byte) (content[0] & 0x0F) : (byte) 15;
        byte[] otherContent = ((DirectoryEntry) b).getCardApplication().getApplicationPriority().getContent();
        return ComparisonsKt.compareValues(first, otherContent != null && otherContent.length > 0 ? (byte) (otherContent[0] & 0x0F) : (byte) 15);
    }
}
