/*
 * Base class for gift card state handlers. On each data update it moves to FINISHED when a result
 * is present, or when a merchant cancel has been confirmed by the kernel; otherwise it passes the
 * update to the subclass hook.
 */
package com.stripe.giftcards

import com.stripe.statemachine.StateMachine

internal abstract class GiftCardOperationStateHandler(
    state: GiftCardOperationState,
    protected val eventDelegate: GiftCardEventDelegate
) : StateMachine.StateHandler<GiftCardOperationState, GiftCardOperationData>(state) {
    /**
     * Final so subclasses cannot skip the finishing checks; they override onProcessDataUpdate
     * instead.
     */
    final override fun onUpdate(new: GiftCardOperationData, old: GiftCardOperationData?) {
        super.onUpdate(new, old)
        when {
            // A result means the operation is over
            new.operationResult != null -> {
                transitionTo(GiftCardOperationState.FINISHED)
            }
            // Merchant cancelled and the kernel confirmed the cancel
            new.isMerchantCancelled && new.kernelConfirmedCancel -> {
                transitionTo(GiftCardOperationState.FINISHED)
            }
            else -> {
                onProcessDataUpdate(new, old)
            }
        }
    }

    /**
     * Called only when neither finishing case applies, and the default does nothing.
     */
    protected open fun onProcessDataUpdate(new: GiftCardOperationData, old: GiftCardOperationData?) {}
}
