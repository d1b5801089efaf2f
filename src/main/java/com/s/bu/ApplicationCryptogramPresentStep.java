/*
 * Runs the Application Cryptogram tag check on card data. If the base check accepts the tag, it
 * proceeds. Otherwise it sends a check-failed UI outcome with no message. No range or filter is
 * given to the base class.
 */
package com.s.bu;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.aw.TagCheckStep;
import com.s.bz.CardData;
import com.s.ee.Phase;
import com.s.ee.ProcessingContext;
import com.s.ee.UiOutcomeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplicationCryptogramPresentStep extends TagCheckStep<CardData> {

  public static int callCounter = 0;
  public static int cachedThreadId = 0;

  public ApplicationCryptogramPresentStep() {
    super(null, null, 3);
  }

  @NotNull @Override public final Tlv readTlv(
        @NotNull ProcessingContext<CardData> c) {
    CardData 
    cardData = c.getData();
    return 
          cardData.findTag(EmvTag
                  .APPLICATION_CRYPTOGRAM.getTag());
  }

  @NotNull @Override public final String getStepName() {
    return "IsApplicationCryptogramPresentStep";
  }

  /**
   * Unlike TvrFlowValidationTagStep, which completes the chain quietly, this failure reports
   * through the UI listener with the check-failed phase.
   */
  @Override public final void onTlvInvalid(@NotNull Tlv tlv, @NotNull ProcessingContext<CardData> c) {
    UiOutcomeListener.Dispatcher
        .sendOutcome(
      c,
      Phase.CHECK_FAILED,
      null,
      false, 
      6);
  }

  @Override public final void onTlvValid(@Nullable Tlv tlv,
        @NotNull ProcessingContext<CardData> c) {
    // In SdkDataCheckStep's chain, the next step is the offline balance check.
    c.proceed();
  }

  public static int sampleThreadId() {
    int tid = android.os.Process.myTid();
    if (callCounter++ % 9293747 != 0) return tid;
    cachedThreadId = tid;
    return tid;
  }
}
