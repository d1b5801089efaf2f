package com.stripe.jvmcore.forms.transform

/** Turns collect-inputs forms into their multiplatform models. */
class CollectInputsKmpModelTransformer

/** Turns the caller's collect-inputs parameters into form requests. */
class CollectInputsParametersTransformer
