/*
 * Holds one supported combination of card brand, transaction type and CVM as a configuration step,
 * in package-visible fields fixed at construction.
 */
package com.s.gu;

import com.s.fa.CardScheme;
import com.s.fa.TransactionType;
import com.s.fa.VerificationType;
import com.s.setup.ConfigStep;

/**
 * One supported combination of card brand, transaction type and CVM.
 */
final class HandlerRegistry implements ConfigStep {

    final CardScheme cardBrand;
    final TransactionType transactionType;
    final VerificationType cvm;

    HandlerRegistry(CardScheme cardBrand, TransactionType transactionType, VerificationType cvm) {
        this.cardBrand = cardBrand;
        this.transactionType = transactionType;
        this.cvm = cvm;
    }
}
