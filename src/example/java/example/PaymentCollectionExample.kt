package example

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.stripe.currency.Amount
import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardEventDelegate
import com.stripe.giftcards.GiftCardOperationData
import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.giftcards.GiftCardOperationState
import com.stripe.giftcards.GiftCardOperationStateHandler
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.giftcards.toGiftCardOperationFailureReason
import com.stripe.hardware.emv.TransactionResult
import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.hardware.surchargeconsent.SurchargeConsentModel
import com.stripe.hardware.tipping.TippingSelectionModel
import com.stripe.hardware.tipping.TippingSelectionResult
import com.stripe.hardware.tipping.TippingSelectionType
import com.stripe.hardware.usb.devicesProvider
import com.stripe.kmpcore.jackrabbitclient.SurchargeConsentResultInternal
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.paymentcollection.DonationDispositionHandler
import com.stripe.paymentcollection.NfcCollectionDispositionHandler
import com.stripe.paymentcollection.NonCardCancelDispositionAction
import com.stripe.paymentcollection.NonCardPaymentMethodsSelectionModel
import com.stripe.paymentcollection.NonCardSelectionDispositionHandler
import com.stripe.paymentcollection.PaymentCollectionCoordinator
import com.stripe.paymentcollection.PaymentCollectionData
import com.stripe.paymentcollection.PaymentCollectionListener
import com.stripe.paymentcollection.PaymentCollectionState
import com.stripe.paymentcollection.PaymentCollectionStateMachine
import com.stripe.paymentcollection.PresentNonCardPaymentMethodsSelectionEvent
import com.stripe.paymentcollection.SurchargeConsentDispositionHandler
import com.stripe.paymentcollection.broadcastDonationConfirmationIfNeeded
import com.stripe.paymentcollection.donation.DonationResult
import com.stripe.paymentcollection.findDiff
import com.stripe.paymentcollection.surchargeconsent.SurchargeConsentResult
import com.stripe.statemachine.StateMachine
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.transaction.ChargeAttempt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers

/**
 * Payment collection start: lists the attached USB devices, builds the tipping and
 * surcharge consent screens' models and results, drives one collection through the coordinator
 * with the customer-facing screens' dispositions, then a gift card operation through its state
 * handler. Arguments: [AMOUNT [DECLINE_CODE]], 1000 and
 * card_insufficient_balance by default.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentCollectionExample {
    @Test
    fun run() = runBlocking {
        val args = ExampleLauncher.args()
        val amount = Amount(args.getOrNull(0)?.toLong() ?: 1000L, "usd")
        val declineCode = args.getOrNull(1) ?: "card_insufficient_balance"
        val logger = object : SimpleLogger<Any, Any> {
            override fun d(message: String?, vararg keyValuePairs: Pair<String, Any>) =
                println("  log: $message ${keyValuePairs.joinToString { "${it.first}=${it.second}" }}")
        }
        val coordinator = PaymentCollectionCoordinator(logger)
        val stateMachine = PaymentCollectionStateMachine(PaymentCollectionState.SURCHARGE_CONSENT)
        val nonCardResult = CompletableDeferred<TransactionResult>()
        val context = PaymentCollectionCoordinator.PaymentCollectionContext(stateMachine, object : PaymentCollectionListener {
            override fun onDonationCollectionCompleted() = println("  listener: donation collection completed")
        }, nonCardResult)
        coordinator.paymentCollectionContext = context
        val before = PaymentCollectionData(amount = amount)

        val usbManager = RuntimeEnvironment.getApplication().getSystemService(UsbManager::class.java)!!
        val reader = Shadow.newInstanceOf(UsbDevice::class.java)
        ReflectionHelpers.setField(reader, "mName", "/dev/bus/usb/001/002")
        shadowOf(usbManager).addOrUpdateUsbDevice(reader, true)
        println("USB devices attached: ${usbManager.devicesProvider.getDevices().map { it.deviceName }}")
        println("tipping screen: ${TippingSelectionModel(amount, amount, enableCustomerCancellation = true)}")
        println("  customer picks 10%: ${TippingSelectionResult(Amount(amount.value / 10, amount.currency), TippingSelectionType.PERCENTAGE)}")
        println("surcharge consent screen: ${SurchargeConsentModel(amount, Amount(amount.value * 3 / 100, amount.currency), "A 3% surcharge applies")}")
        val consent = SurchargeConsentResult.ACCEPTED
        SurchargeConsentDispositionHandler(coordinator, PaymentCollectionState.SURCHARGE_CONSENT)(Disposition.Completed(consent))
        val consentResult = if (consent == SurchargeConsentResult.ACCEPTED) SurchargeConsentResultInternal.Accepted else SurchargeConsentResultInternal.Declined
        println("  accepted: $consentResult, state ${stateMachine.state}")
        val tapScreen = NfcCollectionDispositionHandler(coordinator, stateMachine.state)
        println("customer picks a non-card method instead of tapping:")
        val event = PresentNonCardPaymentMethodsSelectionEvent(NonCardPaymentMethodsSelectionModel(listOf(PaymentMethodType.CARD_PRESENT, PaymentMethodType.WECHAT_PAY)))
        NonCardSelectionDispositionHandler(coordinator, stateMachine.state, event, context)(Disposition.Completed(PaymentMethodType.WECHAT_PAY))
        println("  state ${stateMachine.state}, method ${stateMachine.selectedNonCardPaymentMethod}")
        println("the tap screen's cancel arrives late:")
        tapScreen(Disposition.Canceled)
        println("  state ${stateMachine.state}")
        println("customer cancels the non-card action:")
        coordinator.runInState(stateMachine.state, NonCardCancelDispositionAction(Disposition.Canceled, coordinator))
        println("  state ${stateMachine.state}, pending non-card result ${nonCardResult.getCompleted().result}")
        println("donation screen:")
        DonationDispositionHandler(coordinator, context)(Disposition.Completed(DonationResult.Donated(Amount(amount.value / 10, amount.currency))))
        println("  donation ${stateMachine.donationResult}")
        coordinator.broadcastDonationConfirmationIfNeeded(GlobalScope, ChargeAttempt.CompletedAttempt.SuccessfulCharge, "pi_example") { success, id ->
            println("  broadcast: success=$success paymentIntent=$id")
        }
        val after = before.copy(surchargeNotice = "A 3% surcharge applies", finalTlvResponse = "9F2701")
        println("collection data diff for the log: ${before.findDiff(after)}")

        println("gift card activation declined with $declineCode:")
        val giftCard = StateMachine(listOf(object : GiftCardOperationStateHandler(GiftCardOperationState.PROCESSING, object : GiftCardEventDelegate {}) {
            override fun onProcessDataUpdate(new: GiftCardOperationData, old: GiftCardOperationData?) = println("  processing update")
        }), GiftCardOperationState.PROCESSING)
        val data = GiftCardOperationData(GiftCardOperationType.ACTIVATE, GiftCardBrand("example"), loadAmount = amount)
        giftCard.update(data)
        val reason = declineCode.toGiftCardOperationFailureReason()
        giftCard.update(data.copy(operationResult = GiftCardOperationResult.Failure(reason = reason ?: com.stripe.giftcards.GiftCardOperationFailureReason.UNKNOWN, operationType = GiftCardOperationType.ACTIVATE)))
        println("  reason $reason, state ${giftCard.currentState}")
    }
}
