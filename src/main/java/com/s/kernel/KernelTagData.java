/*
 * Exposes tag values for a transaction from three TagStores, card, terminal and processing, which
 * the constructor takes once from the provider's TagCache. Most getters read one fixed tag from
 * one store and call getTag() on the result directly, so they throw NullPointerException when that
 * tag is absent. The optional card getters go through optionalCardValue, and the last group goes
 * through getTagValue; both return an empty array instead. getTagValue searches the stores in the
 * order processing, terminal, card, so a processing value hides a card value with the same tag.
 */
package com.s.kernel;

import com.s.ez.TlvData;
import com.s.session.TagDataProvider;
import com.s.tags.TagCache;
import com.s.tags.TagStore;

public final class KernelTagData implements TlvData {

    public static int cachedMemory;
    public static int counter;
    /**
     * The three store references are set only in the constructor and are never reassigned
     * afterwards.
     */
    private TagStore cardTags;
    private TagStore terminalTags;
    private TagStore processingTags;

/**
 * A direct lookup with no null check: if the card store has no entry for this tag, the call throws
 * NullPointerException.
 */
@Override
    public final byte[] getExpiryDate()
{ return cardTags.get(Integer.valueOf(0x5F24)).getTag().getValue();
    }
// Looks the tag up in the processing, terminal and card stores, in that order
@Override
    public final byte[] getTagValue(int i)
{ if(processingTags.get(Integer.valueOf(i))!=null)
{
    // Each branch calls get twice, once for the null check and once to read the value. For
    // example, a tag held in both the terminal and card stores returns the terminal value.
    return processingTags.get(Integer.valueOf(i)).getTag().getValue();
}if(terminalTags.get(Integer.valueOf(i))!=null){
        return terminalTags.get(Integer.valueOf(i)).getTag().getValue();
        }if(cardTags.get(Integer.valueOf(i))!=null){
        return cardTags.get(Integer.valueOf(i)).getTag().getValue();
        }
        // A tag found in no store gives a zero-length array, which callers cannot tell apart from
        // a stored empty value.
        return new byte[0];}

    /**
     * getTagCache() is called and cast to TagCache three times; the cast throws ClassCastException
     * if the provider returns another type.
     */
    public KernelTagData(TagDataProvider provider) {
        cardTags = ((TagCache) provider.getTagCache()).getCardTags().getStore();
        terminalTags = ((TagCache) provider.getTagCache()).getTerminalTags().getStore();
        processingTags = ((TagCache) provider.getTagCache()).getProcessingTags().getStore();

    }

    // Refreshes the cached total memory once every 5853022 calls
    public static int cachedTotalMemory(){
        int n = counter;
        int n2 = n % 5853022;
        counter = n + 1;

        if (n2 == 0) {
            cachedMemory = (int) Runtime.getRuntime().totalMemory();
        }
        return cachedMemory;
    }

@Override
    public final byte[] getApplicationCryptogram()
{ return cardTags.get(Integer.valueOf(0x9F26)).getTag().getValue();
    }
/**
 * Optional card tag: an absent label gives an empty array rather than an exception.
 */
@Override
    public final byte[] getApplicationLabel()
{ return optionalCardValue(0x50);
    }
/**
 * Read from the terminal store only, with no fallback to the other stores, unlike getTagValue.
 */
@Override
    public final byte[] getAmountAuthorised()
{ return terminalTags.get(Integer.valueOf(0x9F02)).getTag().getValue();
    }
@Override
    public final byte[] getApplicationInterchangeProfile()
{ return cardTags.get(Integer.valueOf(0x82)).getTag().getValue();
    }
@Override
    public final byte[] getPan()
{ return cardTags.get(Integer.valueOf(0x5A)).getTag().getValue();
    }
@Override
    public final byte[] getPanSequenceNumber()
{ return optionalCardValue(0x5F34);
    }
@Override
    public final byte[] getApplicationTransactionCounter()
{ return cardTags.get(Integer.valueOf(0x9F36)).getTag().getValue();
    }
@Override
    public final byte[] getApplicationUsageControl()
{ return optionalCardValue(0x9F07);
    }
@Override
    public final byte[] getApplicationPreferredName()
{ return optionalCardValue(0x9F12);
    }
@Override
    public final byte[] getCryptogramInformationData()
{ return cardTags.get(Integer.valueOf(0x9F27)).getTag().getValue();
    }
@Override
    public final byte[] getIssuerApplicationData()
{ return cardTags.get(Integer.valueOf(0x9F10)).getTag().getValue();
    }
/**
 * CVM results, TVR, terminal capabilities and the unpredictable number all come from the
 * processing store, and each throws if that entry is missing.
 */
@Override
    public final byte[] getCvmResults()
{ return processingTags.get(Integer.valueOf(0x9F34)).getTag().getValue();
    }
@Override
    public final byte[] getApplicationVersionNumber()
{ return terminalTags.get(Integer.valueOf(0x9F09)).getTag().getValue();
    }
@Override
    public final byte[] getDedicatedFileName()
{ return cardTags.get(Integer.valueOf(0x84)).getTag().getValue();
    }
@Override
    public final byte[] getTerminalCountryCode()
{ return terminalTags.get(Integer.valueOf(0x9F1A)).getTag().getValue();
    }
@Override
    public final byte[] getTerminalType()
{ return terminalTags.get(Integer.valueOf(0x9F35)).getTag().getValue();
    }
@Override
    public final byte[] getTerminalVerificationResults()
{ return processingTags.get(Integer.valueOf(0x95)).getTag().getValue();
    }
@Override
    public final byte[] getTerminalCapabilities()
{ return processingTags.get(Integer.valueOf(0x9F33)).getTag().getValue();
    }
@Override
    public final byte[] getIssuerCodeTableIndex()
{ return optionalCardValue(0x9F11);
    }
@Override
    public final byte[] getAvailableOfflineSpendingAmount()
{ return optionalCardValue(0x9F5D);
    }
@Override
    public final byte[] getTransactionDate()
{ return terminalTags.get(Integer.valueOf(0x9A)).getTag().getValue();
    }
@Override
    public final byte[] getTransactionCategoryCode()
{ return terminalTags.get(Integer.valueOf(0x9F53)).getTag().getValue();
    }
@Override
    public final byte[] getUnpredictableNumber()
{ return processingTags.get(Integer.valueOf(0x9F37)).getTag().getValue();
    }
@Override
    public final byte[] getTransactionType()
{ return terminalTags.get(Integer.valueOf(0x9C)).getTag().getValue();
    }
@Override
    public final byte[] getApplicationCurrencyCode()
{ return optionalCardValue(0x9F42);
    }

    // An optional card tag's value, or an empty array when the card has none
    private byte[] optionalCardValue(int tag) {
        // The card store is queried twice, so a missing entry is caught before getTag() is called.
        if (cardTags.get(Integer.valueOf(tag)) == null) {
            return new byte[0];
        }
        return cardTags.get(Integer.valueOf(tag)).getTag().getValue();
    }

    // The tag data's other elements, looked up as getTagValue does.
    @Override
    public final byte[] getAmountOther() {
        // If 0x9F03 is in none of the stores, the result is byte[0] rather than an exception.
        return getTagValue(0x9F03);
    }

    @Override
    public final byte[] getTrack2EquivalentData() {
        return getTagValue(0x57);
    }

    @Override
    public final byte[] getFormFactorIndicator() {
        return getTagValue(0x9F6E);
    }

    @Override
    public final byte[] getCardholderName() {
        return getTagValue(0x5F20);
    }

    @Override
    public final byte[] getTransactionStatusInformation() {
        return getTagValue(0x9B);
    }

    @Override
    public final byte[] getTransactionCurrencyCode() {
        return getTagValue(0x5F2A);
    }
}
