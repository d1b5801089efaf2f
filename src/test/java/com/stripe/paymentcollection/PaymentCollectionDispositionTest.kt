/*
 * Drives the disposition handlers that turn a screen's Completed or Canceled disposition into
 * changes on a PaymentCollectionCoordinator's current state machine. It also covers the donation
 * confirmation broadcast and PaymentCollectionData.findDiff. The collection helper builds a
 * context in a chosen state and installs it on the coordinator, and stateMachine reads back
 * whichever context is installed now, so a handler always acts on the last one built. In these
 * tests a Completed disposition that a screen cannot produce throws UNEXPECTED_SDK_ERROR without
 * moving the state. A handler built for a state other than the current one leaves the machine
 * alone.
 */
package com.stripe.paymentcollection

import com.stripe.currency.Amount
import com.stripe.hardware.emv.TransactionResult
import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.paymentcollection.PaymentCollectionState.CANCELED_BY_CUSTOMER
import com.stripe.paymentcollection.PaymentCollectionState.NFC_COLLECTION
import com.stripe.paymentcollection.PaymentCollectionState.NON_CARD_PAYMENT_METHOD_ACTION_REQUIRED
import com.stripe.paymentcollection.PaymentCollectionState.NON_CARD_PAYMENT_METHOD_SELECTION
import com.stripe.paymentcollection.PaymentCollectionState.SURCHARGE_CONSENT
import com.stripe.paymentcollection.donation.DonationCollectionCommunicationHandler
import com.stripe.paymentcollection.donation.DonationResult
import com.stripe.paymentcollection.surchargeconsent.SurchargeConsentResult
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.transaction.ChargeAttempt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentCollectionDispositionTest {
    /**
     * Holds each debug message with its key=value pairs joined by commas; it is read back when a
     * broadcast fails.
     */
    private val logged = mutableListOf<String>()
    /**
     * Incremented by the listener; only a completed donation is expected to reach it.
     */
    private var donationsCompleted = 0
    private val coordinator = PaymentCollectionCoordinator(object : SimpleLogger<Any, Any> {
        override fun d(message: String?, vararg keyValuePairs: Pair<String, Any>) {
            logged += "$message ${keyValuePairs.joinToString { "${it.first}=${it.second}" }}"
        }
    })

    /**
     * Each call replaces the coordinator's context, so tests that call it twice start their second
     * step from a new machine in the given state. nonCardResult is the pending transaction result
     * that a non-card cancel completes.
     */
    private fun collection(state: PaymentCollectionState, nonCardResult: CompletableDeferred<TransactionResult>? = null) =
        PaymentCollectionCoordinator.PaymentCollectionContext(
            PaymentCollectionStateMachine(state),
            object : PaymentCollectionListener {
                override fun onDonationCollectionCompleted() { donationsCompleted++ }
            },
            nonCardResult,
        ).also { coordinator.paymentCollectionContext = it }

    /**
     * A getter rather than a stored value, so it follows the context most recently installed by
     * collection.
     */
    private val stateMachine get() = coordinator.paymentCollectionContext!!.paymentCollectionStateMachine

    /**
     * Runs block, expects a TerminalException and checks that its code is UNEXPECTED_SDK_ERROR.
     */
    private fun assertUnexpected(block: () -> Unit) =
        assertEquals(TerminalErrorCode.UNEXPECTED_SDK_ERROR, assertThrows(TerminalException::class.java, block).errorCode)

    @Test
    fun donationCompletedIsStoredThenTold() {
        val context = collection(PaymentCollectionState.DONATION)
        val donated = DonationResult.Donated(Amount(200, "usd"))
        // The handler is invoked directly with the disposition; a completed donation is stored on
        // the machine and the listener is told once.
        DonationDispositionHandler(coordinator, context)(Disposition.Completed(donated))
        assertEquals(donated, stateMachine.donationResult)
        assertEquals(1, donationsCompleted)
    }

    @Test
    fun donationCanceledIsSkippedUntold() {
        val context = collection(PaymentCollectionState.DONATION)
        // A cancel is recorded as Skipped, and the listener is not called.
        DonationDispositionHandler(coordinator, context)(Disposition.Canceled)
        assertEquals(DonationResult.Skipped, stateMachine.donationResult)
        assertEquals(0, donationsCompleted)
    }

    @Test
    fun nfcCancelEndsTheCollectionAndCompletedIsUnexpected() {
        collection(NFC_COLLECTION)
        // Completed is rejected on the NFC screen, and the state stays NFC_COLLECTION.
        assertUnexpected { NfcCollectionDispositionHandler(coordinator, NFC_COLLECTION)(Disposition.Completed(Unit)) }
        assertEquals(NFC_COLLECTION, stateMachine.state)
        NfcCollectionDispositionHandler(coordinator, NFC_COLLECTION)(Disposition.Canceled)
        assertEquals(CANCELED_BY_CUSTOMER, stateMachine.state)
    }

    @Test
    fun dispositionOfAScreenAlreadyLeftIsDropped() {
        collection(SURCHARGE_CONSENT)
        // The handler was built for NFC_COLLECTION but the machine is in SURCHARGE_CONSENT, so the
        // cancel neither throws nor moves the state.
        NfcCollectionDispositionHandler(coordinator, NFC_COLLECTION)(Disposition.Canceled)
        assertEquals(SURCHARGE_CONSENT, stateMachine.state)
    }

    @Test
    fun nonCardSelectionCompletedSelectsTheMethod() {
        val context = collection(NON_CARD_PAYMENT_METHOD_SELECTION)
        val event = PresentNonCardPaymentMethodsSelectionEvent(NonCardPaymentMethodsSelectionModel(listOf(PaymentMethodType.WECHAT_PAY)))
        // Choosing a method stores it and moves on to the action that method requires.
        NonCardSelectionDispositionHandler(coordinator, NON_CARD_PAYMENT_METHOD_SELECTION, event, context)(Disposition.Completed(PaymentMethodType.WECHAT_PAY))
        assertEquals(PaymentMethodType.WECHAT_PAY, stateMachine.selectedNonCardPaymentMethod)
        assertEquals(NON_CARD_PAYMENT_METHOD_ACTION_REQUIRED, stateMachine.state)
    }

    @Test
    fun nonCardSelectionCanceledGoesBackToTheCardWhenThereIsOne() {
        val withCard = PresentNonCardPaymentMethodsSelectionEvent(NonCardPaymentMethodsSelectionModel(listOf(PaymentMethodType.CARD_PRESENT, PaymentMethodType.AFFIRM)))
        // CARD_PRESENT is among the offered methods, so canceling the selection returns to card
        // collection; with only AFFIRM offered, the same cancel ends the collection as canceled by
        // the customer.
        NonCardSelectionDispositionHandler(coordinator, NON_CARD_PAYMENT_METHOD_SELECTION, withCard, collection(NON_CARD_PAYMENT_METHOD_SELECTION))(Disposition.Canceled)
        assertEquals(NFC_COLLECTION, stateMachine.state)
        val nonCardOnly = PresentNonCardPaymentMethodsSelectionEvent(NonCardPaymentMethodsSelectionModel(listOf(PaymentMethodType.AFFIRM)))
        NonCardSelectionDispositionHandler(coordinator, NON_CARD_PAYMENT_METHOD_SELECTION, nonCardOnly, collection(NON_CARD_PAYMENT_METHOD_SELECTION))(Disposition.Canceled)
        assertEquals(CANCELED_BY_CUSTOMER, stateMachine.state)
    }

    @Test
    fun nonCardActionCanceledCompletesThePendingResult() {
        val pending = CompletableDeferred<TransactionResult>()
        collection(NON_CARD_PAYMENT_METHOD_ACTION_REQUIRED, pending)
        // A Completed disposition is rejected, and the pending result stays open.
        assertUnexpected { NonCardCancelDispositionAction(Disposition.Completed(Unit), coordinator)() }
        assertTrue(!pending.isCompleted)
        // A cancel completes the pending result with CANCELED and marks the collection canceled by
        // the customer.
        NonCardCancelDispositionAction(Disposition.Canceled, coordinator)()
        assertEquals(TransactionResult.Result.CANCELED, pending.getCompleted().result)
        assertEquals(CANCELED_BY_CUSTOMER, stateMachine.state)
    }

    @Test
    fun surchargeConsentCompletedAndCanceled() {
        collection(SURCHARGE_CONSENT)
        // Accepting stores the consent result and goes on to card collection.
        SurchargeConsentDispositionHandler(coordinator, SURCHARGE_CONSENT)(Disposition.Completed(SurchargeConsentResult.ACCEPTED))
        assertEquals(SurchargeConsentResult.ACCEPTED, stateMachine.surchargeConsentResult)
        assertEquals(NFC_COLLECTION, stateMachine.state)
        collection(SURCHARGE_CONSENT)
        // Canceling stores no consent result and ends the collection.
        SurchargeConsentDispositionHandler(coordinator, SURCHARGE_CONSENT)(Disposition.Canceled)
        assertNull(stateMachine.surchargeConsentResult)
        assertEquals(CANCELED_BY_CUSTOMER, stateMachine.state)
    }

    @Test
    fun donationConfirmationReportsSuccessAndLogsAFailedBroadcast() = runBlocking {
        val sent = mutableListOf<Pair<Boolean, String>>()
        // A successful non-card charge is reported as true with the id passed in, and a declined
        // charge as false; the assertion right after the calls expects both to be recorded
        // already, in call order.
        coordinator.broadcastDonationConfirmationIfNeeded(GlobalScope, ChargeAttempt.CompletedAttempt.SuccessfulNonCardCharge, "pi_1") { s, id -> sent += s to id }
        coordinator.broadcastDonationConfirmationIfNeeded(GlobalScope, ChargeAttempt.CompletedAttempt.DeclinedCharge, "pi_2") { s, id -> sent += s to id }
        assertEquals(listOf(true to "pi_1", false to "pi_2"), sent)
        // This handler throws, so the test can check that the coordinator logs the failure instead
        // of passing it on.
        val failing = DonationCollectionCommunicationHandler { _, _ -> throw IllegalStateException("no receiver") }
        coordinator.broadcastDonationConfirmationIfNeeded(GlobalScope, ChargeAttempt.CompletedAttempt.SuccessfulCharge, "pi_3", failing)
        // The last logged line is also the assertion message, so a failure shows what was logged.
        assertTrue(logged.last(), logged.last().startsWith("Failed to broadcast donation confirmation exception=java.lang.IllegalStateException: no receiver"))
    }

    @Test
    fun diffListsChangedFieldsAndRedactsCardData() {
        val before = PaymentCollectionData(amount = Amount(100, "usd"), finalTlvResponse = null)
        val after = before.copy(amount = Amount(150, "usd"), finalTlvResponse = "9F2701")
        // findDiff returns both objects' strings; a non-null finalTlvResponse is written as ***
        // and a null one stays null.
        assertEquals(
            "PaymentCollectionData(amount=Amount(value=100, currency=usd), finalTlvResponse=null)" to
                "PaymentCollectionData(amount=Amount(value=150, currency=usd), finalTlvResponse=***)",
            before.findDiff(after),
        )
        // Equal objects give an empty string paired with null.
        assertEquals("" to null, after.findDiff(after.copy()))
    }
}
