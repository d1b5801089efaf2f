/*
 * Compares five contactless fields of a card record (contactless AID, application identifier,
 * contactless features, contactless transaction limit and TTQ) byte for byte against expected
 * values kept under fixed integer keys. It reports true only when all five match. The expected
 * contactless AID comes from the first store and the other four from the second, so callers must
 * pass the stores in that order; CardValidationHandler passes the card data processor's
 * transaction data first and its card data second. Each performAssessment call reads the card
 * record and both stores afresh.
 */
package com.s.fn;

import com.zaldanix.validation.Check;

import java.util.Arrays;

public final class ContactlessAidCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ContactlessAidCheck.class.getSimpleName() , "3.0.4");
    private com.zaldanix.session.DataStore lookup;
    private com.zaldanix.session.DataStore nodeLookup;
    /**
     * Card record whose getters supply the actual values; they are read again on every assessment.
     */
    private com.s.card.ContactlessCardData source;

    public ContactlessAidCheck(com.zaldanix.session.DataStore lookup
            , com.zaldanix.session.DataStore nodeLookup
            , com.s.card.ContactlessCardData source) {
        this.lookup = lookup;
        this.nodeLookup = nodeLookup;
        this.source = source;
    }

    private Boolean validateContactlessAid() {
        byte[] contactlessAid = source.getContactlessAid();
        byte[] applicationIdentifier = source.getApplicationIdentifier();
        byte[] contactlessFeatures = source.getContactlessFeatures();
        byte[] contactlessTransactionLimit = source.getContactlessTransactionLimit();
        byte[] ttq = source.getTtq();

        String contactlessAidHex = com.jalraro.data.Bytes.wrap(
                contactlessAid).toHexString();
        String applicationIdentifierHex = com.jalraro.data.Bytes.wrap(
                applicationIdentifier).toHexString();
        String contactlessFeaturesHex = com.jalraro.data.Bytes.wrap(
                contactlessFeatures).toHexString();
        String contactlessTransactionLimitHex = com.jalraro.data.Bytes.wrap(
                contactlessTransactionLimit).toHexString();
        String ttqHex = com.jalraro.data.Bytes.wrap(ttq).toHexString();

        // Only the contactless AID is looked up in lookup; keys 14648066 to 14648069 are read from
        // nodeLookup. Nothing here guards a failed lookup, so any exception from get or getValue
        // leaves performAssessment.
        byte[] expectedContactlessAid = lookup.get(Integer.valueOf
                (14648065)).getValue().getBytes();
        byte[] expectedApplicationIdentifier = nodeLookup.get
                (Integer.valueOf(14648066)).getValue().getBytes();
        byte[] expectedContactlessFeatures = nodeLookup
                .get(Integer.valueOf(14648067)).getValue().getBytes();
        byte[] expectedContactlessTransactionLimit = nodeLookup
                .get(Integer.valueOf(14648068)).getValue().getBytes();
        byte[] expectedTtq = nodeLookup
                .get(Integer.valueOf(14648069)).getValue().getBytes();

        String strExpectedContactlessAid = com.jalraro.data.Bytes.wrap
                (expectedContactlessAid).toHexString();
        String strExpectedApplicationIdentifier = com.jalraro.data.Bytes
                .wrap(expectedApplicationIdentifier).toHexString();
        String strExpectedContactlessFeatures = com.jalraro.data.Bytes.wrap
                (expectedContactlessFeatures).toHexString();
        String strExpectedContactlessTransactionLimit = com.jalraro.data.Bytes
                .wrap(expectedContactlessTransactionLimit).toHexString();
        String strExpectedTtq = com.jalraro.data.Bytes.wrap(expectedTtq).toHexString();

        // Arrays.equals needs equal length and equal bytes, so a card value of 01 02 against an
        // expected 01 02 00 is false; two null arrays count as equal.
        boolean valueOne = Arrays.equals(contactlessAid, expectedContactlessAid);
        boolean valueTwo = Arrays.equals(applicationIdentifier
                , expectedApplicationIdentifier);
        boolean valueThree = Arrays.equals(contactlessFeatures
                , expectedContactlessFeatures);
        boolean valueFour = Arrays.equals(
                contactlessTransactionLimit, expectedContactlessTransactionLimit);
        boolean valueFive = Arrays.equals(ttq, expectedTtq);

        return valueOne && valueTwo && valueThree && valueFour && valueFive;
    }

    @Override
    public final Object performAssessment() {
        return validateContactlessAid();
    }
}
