package com.stripe.forms.validation

/** Checks the caller's collect-inputs parameters. */
class CollectInputsSdkParametersValidator
