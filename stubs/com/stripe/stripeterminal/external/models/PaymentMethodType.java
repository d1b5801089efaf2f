// Stand-in for the terminal SDK's external model PaymentMethodType (outside code, not served): the
// kinds of payment method a reader can collect.
package com.stripe.stripeterminal.external.models;

public enum PaymentMethodType {
    CARD_PRESENT,
    INTERAC_PRESENT,
    WECHAT_PAY,
    AFFIRM
}
