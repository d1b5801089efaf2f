/*
 * Ends the transaction with a card data error when the CVM list held under card record 142 is not
 * well formed, and otherwise lets it go on. performAssessment returns an Optional of the
 * CommandRegistry produced by TransactionFlow.startWithError, or an empty Optional when the list
 * passes, so a caller can tell the two cases apart by whether a value is present.
 */
package com.zaldanix.cvm;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Assessment;
import com.jalraro.data.Bytes;
import com.jalraro.command.CommandRegistry;
import com.zaldanix.data.CvmList;
import com.s.logging.SdkLogger;
import com.jalraro.status.SecondaryStatus;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;
import com.s.outcome.TransactionFlow;

import java.util.Optional;

public final class CardDataErrorHandler implements Assessment {

    private SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", CardDataErrorHandler.class.getSimpleName(), "3.0.4");
    private final TransactionFlow transactionFlow;
    private DataStore cardData, transactionData;


    public CardDataErrorHandler(ActivitySessionScope activitySessionScope) {
        CardSessionScope cardSessionScope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        transactionFlow = cardSessionScope.transactionFlow;
        cardData = cardSessionScope.cardData();
        transactionData = cardSessionScope.transactionData();
    }

    private Optional<CommandRegistry> failWithCardDataError() {
        Optional<CommandRegistry> response;
        // Record 142 must be present here, since isWellFormed is called on it without a null
        // check.
        CvmList cvmList = (CvmList) cardData.get(Integer.valueOf(142));

        if (!cvmList.isWellFormed()) {
            Bytes errorData = Bytes.of(transactionData.get(Integer.valueOf(14647597)).getValue());
            // The profile records and the billing data from transaction record 14647597 are set on
            // the shared flow first; startWithError is the last step, and its return value becomes
            // the response.
            transactionFlow.addProfileRecords();
            transactionFlow.billing.setData(errorData);
            response = Optional.of(transactionFlow.startWithError(SecondaryStatus.CARD_DATA_ERROR));
        } else {
            response = Optional.empty();
        }

        return response;
    }

    @Override
    public final Object performAssessment() {
        return failWithCardDataError();
    }
}
