package com.stripe.giftcards

/**
 * The encrypted track data of a swiped gift card; the files here use none of its members.
 */
class GiftCardEncryptedTrackData(val data: String)
