/*
 * Orders DirectoryEntry items ascending by the first byte of their application priority, and uses
 * 15 when that content is null or empty. Bytes are signed, so 0x80 and above compare below 0x01.
 * Priorities 0x03, none and 0x01 sort as 0x01, 0x03, none.
 */
package com.sdk.candidates;

import com.s.emv.DirectoryEntry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class KernelIdComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        byte[] content = ((DirectoryEntry) a).getCardApplication().getApplicationPriority().getContent();
        Byte first = content != null && content.length > 0 ? content[0] : (byte) 15;
        byte[] otherContent = ((DirectoryEntry) b).getCardApplication().getApplicationPriority().getContent();
        return ComparisonsKt.compareValues(first, otherContent != null && otherContent.length > 0 ? otherContent[0] : (byte) 15);
    }
}
