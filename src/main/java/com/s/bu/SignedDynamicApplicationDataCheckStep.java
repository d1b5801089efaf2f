/*
 * Runs the Signed Dynamic Application Data tag check on card data. If the base check accepts the
 * tag, it proceeds. If the tag is rejected, it sends a check-failed outcome asking the user to
 * insert, swipe or try another card. No range or filter is given to the base class.
 */
package com.s.bu;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.s.aw.TagCheckStep;
import com.s.bz.CardData;
import com.s.ee.Phase;
import com.s.ee.ProcessingContext;
import com.s.ee.UiOutcomeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignedDynamicApplicationDataCheckStep extends TagCheckStep<CardData> {

  public SignedDynamicApplicationDataCheckStep() {
    super(null, null, 3);
  }

  @NotNull @Override public final Tlv readTlv(
				@NotNull ProcessingContext<CardData> c) {
		CardData
    cardData = c.getData();
    return 
            cardData.findTag(EmvTag
                    .SIGNED_DYNAMIC_APPLICATION_DATA.getTag());
  }

  @NotNull @Override public final String getStepName() {
    return "SignedDynamicApplicationDataCheck";
  }

  /**
   * This is the only check-failed outcome in these steps that carries a message identifier; the
   * others pass null.
   */
  @Override public final void onTlvInvalid(@NotNull Tlv tlv,
			@NotNull ProcessingContext<CardData> c) {
    UiOutcomeListener.Dispatcher
			.sendOutcome(
        c, 
        Phase.CHECK_FAILED, 
        UiRequest.MessageIdentifier
              .INSERT_SWIPE_OR_TRY_ANOTHER_CARD, 
        false,
        4);
  }

  @Override public final void onTlvValid(@Nullable Tlv tlv,
			@NotNull ProcessingContext<CardData> c) {
    // In TransactionCertificateStep's full chain, the next step is the offline balance check.
    c.proceed();
  }
}
