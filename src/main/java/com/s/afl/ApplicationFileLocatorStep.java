/*
 * Runs the Application File Locator tag check on card data. It looks up that tag by its EMV
 * identifier and passes it to the base tag check with a length filter and no range. When the base
 * class accepts the tag, it updates the card data state and then runs the base class's valid
 * handling.
 */
package com.s.afl;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.filter.LengthMultipleFilter;
import com.s.aw.TagCheckStep;
import com.s.bz.CardData;
import com.s.ee.ProcessingContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks the length of the Application File Locator.
 */
public final class ApplicationFileLocatorStep
        extends
        TagCheckStep<CardData> {
    
    public ApplicationFileLocatorStep() {
        // With no range given, only the filter and the base class's own rules decide whether the
        // tag is valid.
        super(null,
                new LengthMultipleFilter(),
                1);
    }

    @NotNull @Override public final Tlv readTlv(@NotNull ProcessingContext<CardData> c) {
        CardData 
    cardData = c.getData();
        return 
                cardData.findTag(EmvTag
                        .APPLICATION_FILE_LOCATOR_AFL.getTag());
    }
    
    @Override public final void onTlvValid(
            @Nullable Tlv tlv,
            @NotNull ProcessingContext<CardData> c) {
        CardData 
    cardData = c.getData();
        // The update runs before the base class's valid handler, so anything that handler triggers
        // happens after the state change.
        cardData.state.update();
        super.onTlvValid(tlv, c);
    }

    @NotNull @Override
    public final String getStepName() {
        return "ApplicationFileLocatorLengthCheck";
    }
}
