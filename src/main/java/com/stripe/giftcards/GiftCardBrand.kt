package com.stripe.giftcards

/**
 * The gift card program a card belongs to; the files here use none of its members.
 */
class GiftCardBrand(val name: String)
