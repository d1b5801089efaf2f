/*
 * Builds the pre-processing data for the current transaction from the transaction data and the
 * combination configurations in the pipeline config. A first pass keeps only the transaction type
 * configurations whose type matches the transaction's type. A second pass concatenates their
 * combination configurations.
 */
package com.sdk.setup;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TransactionTypeConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData;
import com.sdk.flow.Pipeline;
import com.s.ee.Provider2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreProcessingDataProvider implements Provider2<PreProcessingData> {
    public PreProcessingDataProvider() {
    }

    @Override
    public Object provide(Pipeline pipe) {

        TransactionData data = pipe.getTransactionData();
        Iterable trxTypeConfigs = pipe.getConfig().getTransactionTypeConfigurations();
        Collection matching = new ArrayList();
        Iterator iterator = trxTypeConfigs.iterator();

        Object type;
        while(iterator.hasNext()) {
            type = iterator.next();
            TransactionTypeConfiguration typeConfig = (TransactionTypeConfiguration)type;

            // The type is compared with ==, so only configurations carrying the same type value as
            // the transaction data are kept.
            if (typeConfig.getTransactionType() == pipe.getTransactionData().getType()) {
                matching.add(type);
            }
        }

        // With no matching type configuration this list is empty, and the result carries an empty
        // combination list.
        List typeConfigs = (List)matching;
        Collection<CombinationConfiguration> combinationConfigurations = new ArrayList<>();
        Iterator iterator2 = typeConfigs.iterator();

        while(iterator2.hasNext()) {
            Object item = iterator2.next();
            Collection src = ((TransactionTypeConfiguration)item).getCombinationConfigurations();
            // Combinations are appended in configuration order and are not deduplicated, so a
            // combination listed under two matching type configurations appears twice.
            CollectionsKt.addAll(combinationConfigurations, src);
        }

        type = new PreProcessingData(data, (List)combinationConfigurations);
        return type;
    }
}
