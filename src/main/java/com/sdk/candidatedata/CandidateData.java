package com.sdk.candidatedata;

import com.s.ds.ByteCodec;
import com.s.emv.DirectoryEntry;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * What the validator chain looks at for one combination and one PPSE directory entry, and the
 * candidate list it adds to.
 */
public final class CandidateData {
    public final List<Candidate> candidates;
    public final CombinationConfiguration combination;
    public final DirectoryEntry directoryEntry;
    /** The kernel identifier the entry requests, hex, once settled by FirstByteValidator. */
    public String requestedKernelId;

    public CandidateData(@NotNull List<Candidate> candidates, @NotNull CombinationConfiguration combination,
                         @NotNull DirectoryEntry directoryEntry) {
        this.candidates = candidates;
        this.combination = combination;
        this.directoryEntry = directoryEntry;
    }

    /** The entry's ADF name (4F) in hex. */
    @NotNull
    public String aid() {
        byte[] adfName = directoryEntry.getAdfName().getContent();
        return adfName == null ? "" : ByteCodec.toHexString(adfName);
    }

    public String kernelIdentifier() {
        return requestedKernelId;
    }

    public boolean extendedSelectionSupported() {
        return Boolean.TRUE.equals(combination.getExtendedSelectionSupportFlag());
    }
}
