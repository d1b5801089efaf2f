package com.stripe.giftcards

/**
 * Told of the events of a gift card operation; the files here use none of its members.
 */
interface GiftCardEventDelegate
