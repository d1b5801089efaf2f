/*
 * Passes when the brand held by the BrandTag equals the brand reported by the parsed card data.
 * The comparison uses ==, so if getBrand returns an object type, both sides must be the same
 * instance.
 */
package com.s.fn;

import com.zaldanix.validation.Check;
import com.s.card.CardData;
import com.s.tags.BrandTag;

public final class CardBrandCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", CardBrandCheck.class.getSimpleName() , "3.0.4");
    private BrandTag brandTag;
    private CardData cardData;

    public CardBrandCheck(BrandTag brandTag
            , CardData cardData) {
        this.brandTag = brandTag;
        this.cardData = cardData;
    }

    @Override
    public final Object performAssessment() {
        brandTag.getBrand();
        cardData.getBrand();
        boolean validationPassed = brandTag.getBrand() == cardData.getBrand();
        return validationPassed;
    }
}
