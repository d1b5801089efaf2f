package com.lorlatec.processing;

import com.s.bz.CardData;
import com.s.ee.ProcessingContext;
import com.s.ee.ProcessingStep;
import com.s.money.Money;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the offline balance the card gave (9F50, n12 in the transaction's currency) as the
 * transaction's balance; a card without one leaves it as it was.
 */
public final class BalanceUpdateStep implements ProcessingStep<CardData> {
    @Override
    public void process(@NotNull ProcessingContext context) {
        Tlv balance = ((CardData) context.getData()).findTag(EmvTag.OFFLINE_BALANCE_FOR_D_PAS.getTag());
        if (balance.getContent() != null) {
            context.getProcessingData().setBalance(new Money(balance.getContent(), context.getTransactionData().getCurrency()));
        }
        context.proceed();
    }
}
