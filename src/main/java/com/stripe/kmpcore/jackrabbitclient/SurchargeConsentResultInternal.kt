package com.stripe.kmpcore.jackrabbitclient

/**
 * Surcharge consent result internal represents an internal representation of
 * the surcharge consent result.
 */
public sealed interface SurchargeConsentResultInternal {
    /**
     * Successful surcharge consent acceptance result.
     */
    public data object Accepted : SurchargeConsentResultInternal

    /**
     * Successful surcharge consent decline result.
     */
    public data object Declined : SurchargeConsentResultInternal

    /**
     * Failed surcharge consent result indicating a timeout.
     */
    public data object Timeout : SurchargeConsentResultInternal

    /**
     * Failed surcharge consent result with associated error
     *
     * @property error An error associated with surcharge consent result.
     */
    public data class Error(val error: com.stripe.proto.model.sdk.Error) : SurchargeConsentResultInternal

    /**
     * Failed surcharge consent result with the unexpected error.
     *
     * @property message A message associated with this unexpected error.
     */
    public data class UnexpectedError(val message: String) : SurchargeConsentResultInternal
}
