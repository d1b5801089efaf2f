package com.stripe.localeconfig

/** A dependency of the Tap to Pay adapter; the files here use none of its members. */
class LocaleConfigRepository
