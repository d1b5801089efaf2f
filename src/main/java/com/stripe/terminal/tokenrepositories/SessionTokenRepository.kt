package com.stripe.terminal.tokenrepositories

/** A dependency of the Tap to Pay adapter; the files here use none of its members. */
class SessionTokenRepository
