package com.sdk.paymentmethod

import android.content.Context
import com.s.kn.StringResource
import com.stripe.cots.R

class PaymentMethodStrings {

    data class CardAmount(val amount: String) : StringResource(R.string.card_amount, amount)


    /** A message prompting the user to scan a card to make pay.  */
    object MessageScanToPay : StringResource(R.string.message_scan_to_pay) {
        override fun equals(other: Any?): Boolean {
            return other is MessageScanToPay
        }

        override fun hashCode(): Int {
            return -1482876437
        }

        override fun toString(): String {
            return "MessageScanToPay"
        }
    }


    /**
     * A message prompting the user to scan a card to make pay. The expected format takes one string
     * argument.
     */
    data class LuxePayWithMessage(val paymentMethodName: String) :
        StringResource(R.string.message_pay_with, paymentMethodName)


    /**
     * A user-visible label for the payment method name, given as text.
     */
    data class LuxePaymentMethodLabel(val paymentMethodName: String) :
        StringResource(R.string.luxe_payment_method_name, paymentMethodName)


    /** A user-visible label for the payment method name.  */
    data class PaymentMethodLabel(
            val paymentMethodNameRes: Int
    ) : StringResource(paymentMethodNameRes)


    /** A user-visible label for the payment method section.  */
    data class PaymentMethodSectionLabel(
            val sectionLabelRes: Int
    ) : StringResource(sectionLabelRes)


    /**
     * A message prompting the user to scan a card to make pay. The expected format takes one string
     * argument, resolved from [paymentMethodNameRes].
     */
    data class PayWithMessage(
            val paymentMethodNameRes: Int
    ) : StringResource(R.string.message_pay_with, paymentMethodNameRes) {

        override fun resolve(context: Context): String =
            format(
                context,
                *formatArgs
                    .map { context.getString(paymentMethodNameRes) }
                    .toTypedArray()
            )
    }
}
