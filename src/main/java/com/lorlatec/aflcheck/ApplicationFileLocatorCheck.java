/*
 * Supplies the AFL TLV from AflData to the TlvCheck base and handles both outcomes. When the TLV
 * is present, its content is cut into four-byte entries using AflEntryFormat. Each entry becomes a
 * ReadRecordParameter, and the list is stored on AflData before the base onPresent runs. When it
 * is missing, reading is finished, a card-read-OK/remove-card UI request is posted and the flow is
 * completed.
 */
package com.lorlatec.aflcheck;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.lorlatec.afl.AflData;
import com.lorlatec.afl.ReadRecordParameter;
import com.lorlatec.engine.FlowContext;
import com.s.ds.HexUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplicationFileLocatorCheck extends com.lorlatec.checks.TlvCheck<AflData> {

    @Override
    @NotNull
    public final Tlv findTlv(@NotNull FlowContext<AflData> action) {
        Tlv localDol = action.data().afl;
        // With no AFL in the data, a TLV carrying the AFL tag and null content is returned instead
        // of null, so this method never returns null.
        return localDol == null ? new Tlv(com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_FILE_LOCATOR_AFL.tag(), null, 0, 0, 14, null) : localDol;
    }

    @Override
    public final void onMissing(@Nullable Tlv tlv, @NotNull FlowContext<AflData> stripe) {
        stripe.finishReading();
        stripe.uiHandler().onUiRequest(stripe, new UiRequest(UiRequest.MessageIdentifier.CARD_READ_OK_REMOVE_CARD, UiRequest.Status.CARD_READ_SUCCESSFULLY, null, null, null, null, null, 124, null));
        stripe.complete();
    }

    @Override
    public final void onPresent(@NotNull Tlv gpoTlv, @NotNull FlowContext<AflData> stripe) {
        AflData business = stripe.data();
        AflEntryFormat format = business.entryFormat;
        byte[] content = gpoTlv.getContent();
        List<ReadRecordParameter> parameters;
        if (content != null) {
            // Only whole entries are parsed: a shorter trailing entry is left out (its length is
            // checked by the AFL length step).
            parameters = new ArrayList<>(content.length / format.stride);
            // The range end is rounded down to a multiple of the stride. For example, a 10-byte
            // content gives indices 0 and 4, and bytes 8 and 9 are not parsed, so index+3 never
            // runs past the array.
            for (int index : RangesKt.step(RangesKt.until(0, content.length - content.length % format.stride), format.stride)) {
                // Worked example, first byte 0x10 (16): shortFileIndicator = 16 >> 3 = 2 and
                // referenceControlParameter = (16 & 248) | 4 = 20.
                int shortFileIndicator = HexUtilsKt.toUnsigned(content[index]) >> format.shiftBits;
                int referenceControlParameter = (HexUtilsKt.toUnsigned(content[index]) & format.mask) | format.flagBit;
                int startRecord = HexUtilsKt.toUnsigned(content[index + format.secondByteOffset]);
                int endRecord = HexUtilsKt.toUnsigned(content[index + format.thirdByteOffset]);
                parameters.add(
                        new ReadRecordParameter(
                                referenceControlParameter,
                                startRecord,
                                endRecord,
                                shortFileIndicator,
                                HexUtilsKt.toUnsigned(content[index + format.fourthByteOffset])
                        )
                );
            }
        } else {
            // Null content yields an empty list, so readRecordParameters is set on both paths.
            parameters = CollectionsKt.emptyList();
        }
        // Stored before delegating, so the base onPresent and later steps see the parsed list.
        business.readRecordParameters = parameters;
        super.onPresent(gpoTlv, stripe);
    }

    public ApplicationFileLocatorCheck() {
        super(null, null, 3);
    }

    @Override
    @NotNull
    public final String name() {
        return "ApplicationFileLocatorCheck";
    }
}
