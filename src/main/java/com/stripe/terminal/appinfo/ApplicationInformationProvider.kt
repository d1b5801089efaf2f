package com.stripe.terminal.appinfo

/** A dependency of the Tap to Pay adapter; the files here use none of its members. */
class ApplicationInformationProvider
