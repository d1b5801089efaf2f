package com.s.records;

import com.lorlatec.afl.AflData;
import com.lorlatec.afl.ReadRecordParameter;
import com.lorlatec.aflcheck.ApplicationFileLocatorCheck;
import com.lorlatec.aflcheck.DuplicateTagCheck;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.s.ee.StepBuilder;
import com.s.ee.UiOutcomeListener;
import com.s.ee.ValueProvider;
import com.s.readrecord.ReadRecordResponse;
import com.sdk.flow.FlowContext;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The kernel's record reading: the card's AFL (from the GPO response) becomes READ RECORD
 * parameters, each record it names is read from the card, the records' tags are checked for
 * duplicates, then kept with the card's TLVs. The kernel goes on once the child flow is done.
 */
public final class ReadRecordStep implements FlowStep {
    @Override
    public void execute(@NotNull FlowContext context) {
        List<Tlv> recordTlvs = new ArrayList<>();
        AflData afl = new AflData(context.getProcessingData().cardTlv(EmvTag.APPLICATION_FILE_LOCATOR_AFL.tag()), recordTlvs);
        context.createChild(new ValueProvider<>(afl), new StepBuilder<AflData>()
                .then(new ApplicationFileLocatorCheck())
                .then(new RecordReading(recordTlvs))
                .then(new DuplicateTagCheck())
                .then(new RecordsKept(recordTlvs)));
    }

    /**
     * Sends READ RECORD (P1 the record number, P2 the SFI and 4) for each record of each AFL entry;
     * a refused read ends the application. The first records of an entry, as many as its ODA count,
     * are appended to the static data to authenticate (the 70 template's value, the form of SFI 1 to 10).
     */
    static final class RecordReading implements FlowStep {
        private final List<Tlv> recordTlvs;

        RecordReading(List<Tlv> recordTlvs) {
            this.recordTlvs = recordTlvs;
        }

        @Override
        public void execute(@NotNull FlowContext context) {
            ProcessingData data = context.getProcessingData();
            ByteArrayOutputStream records = new ByteArrayOutputStream();
            // The records to authenticate follow the static data kept so far.
            ByteArrayOutputStream staticData = new ByteArrayOutputStream();
            staticData.writeBytes(data.getStaticData());
            for (ReadRecordParameter entry : ((AflData) context.getState()).readRecordParameters) {
                for (int record = entry.startRecord; record <= entry.endRecord; record++) {
                    ReadRecordResponse response = context.reader().readRecord(record, entry.referenceControlParameter);
                    if (!response.isSuccessful()) {
                        UiOutcomeListener.DefaultImpls.onError(context, Phase.PROCESSING, null, false, 6);
                        return;
                    }
                    byte[] content = response.getRecord().toByteArray();
                    records.writeBytes(content);
                    if (record < entry.startRecord + entry.odaRecordsCount) staticData.writeBytes(content);
                    recordTlvs.addAll(response.getRecord().getTlvs());
                }
            }
            data.setRecordData(records.toByteArray());
            data.setStaticData(staticData.toByteArray());
            context.proceed();
        }
    }

    /** The records' TLVs join the card's TLVs the later steps read. */
    static final class RecordsKept implements FlowStep {
        private final List<Tlv> recordTlvs;

        RecordsKept(List<Tlv> recordTlvs) {
            this.recordTlvs = recordTlvs;
        }

        @Override
        public void execute(@NotNull FlowContext context) {
            context.getProcessingData().cardTlvs.addAll(recordTlvs);
            context.proceed();
        }
    }
}
