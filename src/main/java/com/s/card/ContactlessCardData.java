package com.s.card;

import com.s.fa.CardScheme;

/**
 * Card data with the contactless application's values, checked against the configured ones.
 */
public class ContactlessCardData extends CardData {

    private final byte[] contactlessAid;
    private final byte[] applicationIdentifier;
    private final byte[] contactlessFeatures;
    private final byte[] contactlessTransactionLimit;
    private final byte[] ttq;

    public ContactlessCardData(CardScheme brand, byte[] pan, byte[] contactlessAid, byte[] applicationIdentifier,
                               byte[] contactlessFeatures, byte[] contactlessTransactionLimit, byte[] ttq) {
        super(brand, pan);
        this.contactlessAid = contactlessAid;
        this.applicationIdentifier = applicationIdentifier;
        this.contactlessFeatures = contactlessFeatures;
        this.contactlessTransactionLimit = contactlessTransactionLimit;
        this.ttq = ttq;
    }

    public byte[] getContactlessAid() {
        return contactlessAid;
    }

    public byte[] getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public byte[] getContactlessFeatures() {
        return contactlessFeatures;
    }

    public byte[] getContactlessTransactionLimit() {
        return contactlessTransactionLimit;
    }

    public byte[] getTtq() {
        return ttq;
    }
}
