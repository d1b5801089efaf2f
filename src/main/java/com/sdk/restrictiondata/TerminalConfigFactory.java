/*
 * Builds the RestrictionState for the restriction child flow from the card's TLVs and the terminal
 * configuration. It reads the application usage control TLV into a TerminalConfig and takes the
 * issuer country code as raw bytes. It adds the terminal's country code and application version,
 * the transaction type, and the card's application version as a hex string.
 */
package com.sdk.restrictiondata;

import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.TransactionType;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.ds.ByteCodec;
import com.sdk.flow.FlowContext;
import com.s.ee.Provider2;

public final class TerminalConfigFactory implements Provider2 {
    @Override
    public final Object provide(FlowContext context) {
        byte[] versionContent;
        ProcessingData data = context.getProcessingData();
        TerminalConfiguration terminalConfiguration = context.getConfig().getTerminalConfiguration();
        Tlv usageControlTlv = data.findTlv(EmvTag.APPLICATION_USAGE_CONTROL.getTag());
        Tlv countryCodeTlv = data.findTlv(EmvTag.ISSUER_COUNTRY_CODE.getTag());

        String applicationVersionNumber = terminalConfiguration.getApplicationVersionNumber();
        Tlv versionTlv = data.findTlv(EmvTag.APPLICATION_VERSION_NUMBER_CARD.getTag());
        // The usage-control TLV may be null here, and the TerminalConfig constructor accepts that.
        TerminalConfig terminalConfig = new TerminalConfig(usageControlTlv);
        // These bytes stay raw; ConfigStateFactory hex-encodes them later to compare with the
        // terminal country code.
        byte[] issuerCountryCode = countryCodeTlv != null ? countryCodeTlv.getContent() : null;
        String countryCode = terminalConfiguration.getCountryCode();
        TransactionType type = context.getTransactionData().getType();

        // A missing version TLV, or one with null content, leaves the card version as an empty
        // string rather than null.
        String cardVersionNumber = "";
        String hexVersion = (versionTlv == null || (versionContent = versionTlv.getContent()) == null) ? null : ByteCodec.toHexString(versionContent);
        if (hexVersion != null) {
            cardVersionNumber = hexVersion;
        }
        return new RestrictionState(terminalConfig, issuerCountryCode, countryCode, type, cardVersionNumber, applicationVersionNumber);
    }
}
