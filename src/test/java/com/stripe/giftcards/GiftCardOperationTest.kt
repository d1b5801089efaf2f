/*
 * Checks two parts of gift card operations: turning decline codes into failure reasons, and when
 * the operation state machine leaves WAITING_FOR_CARD for FINISHED. The machine has one handler,
 * for the waiting state, which records each data update it is given. A test can therefore see
 * which updates reached it and which one ended the operation first.
 */
package com.stripe.giftcards

import com.stripe.statemachine.StateMachine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GiftCardOperationTest {
    @Test
    fun declineCodesMapToReasonsAndUnknownCodesToNull() {
        assertEquals(GiftCardOperationFailureReason.GENERIC_DECLINE, "do_not_honor".toGiftCardOperationFailureReason())
        // Two different codes both collapse to GENERIC_DECLINE.
        assertEquals(GiftCardOperationFailureReason.GENERIC_DECLINE, "generic_failure".toGiftCardOperationFailureReason())
        assertEquals(GiftCardOperationFailureReason.INVALID_PIN, "card_invalid_pin".toGiftCardOperationFailureReason())
        assertEquals(GiftCardOperationFailureReason.INSUFFICIENT_BALANCE, "card_insufficient_balance".toGiftCardOperationFailureReason())
        assertNull("card_declined_by_moon".toGiftCardOperationFailureReason())
        // The conversion is an extension on a nullable String, and a null code gives null just as
        // an unknown one does.
        assertNull((null as String?).toGiftCardOperationFailureReason())
    }

    private val updates = mutableListOf<GiftCardOperationData>()

    /**
     * Starts in WAITING_FOR_CARD with that single handler, whose event delegate overrides nothing.
     */
    private fun machine() = StateMachine(
        listOf(object : GiftCardOperationStateHandler(GiftCardOperationState.WAITING_FOR_CARD, object : GiftCardEventDelegate {}) {
            override fun onProcessDataUpdate(new: GiftCardOperationData, old: GiftCardOperationData?) { updates += new }
        }),
        GiftCardOperationState.WAITING_FOR_CARD,
    )

    private val data = GiftCardOperationData(GiftCardOperationType.ACTIVATE, GiftCardBrand("givex"), isWaitingForCard = true)

    @Test
    fun resultFinishesTheOperation() {
        val machine = machine()
        machine.update(data.copy(operationResult = GiftCardOperationResult.Failure(operationType = GiftCardOperationType.ACTIVATE)))
        assertEquals(GiftCardOperationState.FINISHED, machine.currentState)
        // Data carrying a result moves the machine to FINISHED without the waiting handler
        // receiving that update.
        assertEquals(emptyList<GiftCardOperationData>(), updates)
    }

    @Test
    fun withoutResultOnlyAConfirmedMerchantCancelFinishes() {
        val machine = machine()
        machine.update(data)
        machine.update(data.copy(isMerchantCancelled = true))
        // Neither plain data nor a merchant cancel on its own leaves the waiting state, and both
        // updates reach the handler.
        assertEquals(GiftCardOperationState.WAITING_FOR_CARD, machine.currentState)
        assertEquals(2, updates.size)
        // The cancel finishes the operation only once kernelConfirmedCancel is also set.
        machine.update(data.copy(isMerchantCancelled = true, kernelConfirmedCancel = true))
        assertEquals(GiftCardOperationState.FINISHED, machine.currentState)
    }
}
