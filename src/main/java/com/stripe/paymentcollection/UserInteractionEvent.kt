package com.stripe.paymentcollection

import com.stripe.stripeterminal.external.models.PaymentMethodType

/**
 * A screen the payment collection asks the app to show the customer.
 */
interface UserInteractionEvent

/**
 * The payment methods the customer picks from on the non-card selection screen.
 */
class NonCardPaymentMethodsSelectionModel(val paymentMethodTypes: List<PaymentMethodType>)

class PresentNonCardPaymentMethodsSelectionEvent(val model: NonCardPaymentMethodsSelectionModel) : UserInteractionEvent

/**
 * True when no type in the list is read from a card.
 */
fun List<PaymentMethodType>.isOnlyNonCardPaymentMethodTypes(): Boolean =
    none { it == PaymentMethodType.CARD_PRESENT || it == PaymentMethodType.INTERAC_PRESENT }
