package com.sdk.paymentmethod

/** What the SDK shows for a payment method; [ZabbixAgent] gives its name, icon and colours. */
interface PaymentMethodDisplay
