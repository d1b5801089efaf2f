/*
 * Turns the card response held in the processing data into a TlvDataMessage that carries only the
 * TLVs whose tag is in a fixed list of ten. map walks from processingData().k to its template and
 * then to that template's tlvs. If any of these is null, it filters an empty list instead, so a
 * message is always returned. filterByTags keeps the card's order and keeps a repeated tag each
 * time it appears.
 */
package com.lorlatec.response;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.step.ContextMapper;
import com.lorlatec.step.ProcessingContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TlvTagFilter implements ContextMapper {
    /**
     * Tags are compared as the strings returned by getTag, so a TLV matches only on exact string
     * equality with one of these entries.
     */
    private final List<String> tags = CollectionsKt.listOf(
        EmvTag.CRYPTOGRAM_INFORMATION_DATA.getTag(),
        EmvTag.APPLICATION_CRYPTOGRAM.getTag(),
        EmvTag.APPLICATION_FILE_LOCATOR_AFL.getTag(),
        EmvTag.SIGNED_DYNAMIC_APPLICATION_DATA.getTag(),
        EmvTag.OFFLINE_BALANCE_FOR_D_PAS.getTag(),
        EmvTag.TRACK_2_EQUIVALENT_DATA.getTag(),
        EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN_SEQUENCE_NUMBER.getTag(),
        EmvTag.APPLICATION_EFFECTIVE_DATE.getTag(),
        EmvTag.APPLICATION_VERSION_NUMBER_CARD.getTag(),
        EmvTag.PAYMENT_ACCOUNT_REFERENCE.getTag()
    );

    // Keeps only the TLVs whose tag is in the given list.
    private static List<Tlv> filterByTags(List<Tlv> list, List<String> tags) {
        ArrayList result = new ArrayList();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            if (tags.contains(((Tlv)element).getTag())) {
                result.add(element);
            }
        }

        return result;
    }

    @Override
    public final Object map(ProcessingContext context) {
        List tlvList;
        ProcessingData.CardResponse emvContents = context.processingData().k;
        ProcessingData.CardResponse template;
        List tlvElements;
        template = emvContents != null ? emvContents.getTemplate() : null;
        if (template != null) {
            tlvElements = template.tlvs;
            if (tlvElements != null) {
                tlvList = tlvElements;
                List filteredTlvs = filterByTags(tlvList, this.tags);
                ProcessingData emvData = context.processingData();
                return new com.lorlatec.message.TlvDataMessage(emvData, filteredTlvs);
            }
        }

        // Reached when there is no card response, template or TLV list; the message is then built
        // with an empty list rather than null.
        tlvElements = CollectionsKt.emptyList();
        tlvList = tlvElements;

        List filteredTlvs = filterByTags(tlvList, this.tags);
        ProcessingData emvData = context.processingData();

        return new com.lorlatec.message.TlvDataMessage(emvData, filteredTlvs);
    }

}
