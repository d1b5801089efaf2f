package com.stripe.giftcards

/**
 * Why the last swipe of a gift card could not be read; the files here use none of its members.
 */
class GiftCardSwipeError(val message: String)
