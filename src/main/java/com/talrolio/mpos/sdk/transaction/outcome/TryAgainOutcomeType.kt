package com.talrolio.mpos.sdk.transaction.outcome

/** Why a transaction is to be tried again, with what the cardholder is shown meanwhile. */
enum class TryAgainOutcomeType(private val uiRequest: UiRequest, private val uiRequestOnRestart: UiRequest) {
    /** The card asks the cardholder to verify on the phone, then to present it again. */
    CD_CVM(UiRequest(UiRequest.MessageIdentifier.SEE_PHONE, UiRequest.Status.NOT_READY),
            UiRequest(UiRequest.MessageIdentifier.PRESENT_CARD_AGAIN, UiRequest.Status.READY_TO_READ)),

    /** The card was taken away mid-transaction; it is to be presented again to recover. */
    TEARING_RECOVERY(UiRequest(UiRequest.MessageIdentifier.PRESENT_CARD_AGAIN, UiRequest.Status.READY_TO_READ),
            UiRequest(UiRequest.MessageIdentifier.PRESENT_CARD_AGAIN, UiRequest.Status.READY_TO_READ));

    fun outcomeParameters() = OutcomeParameters(uiRequest = uiRequest, uiRequestOnRestart = uiRequestOnRestart)
}
