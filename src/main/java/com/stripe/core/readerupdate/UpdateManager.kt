package com.stripe.core.readerupdate

/** Manages the reader's software updates. */
class UpdateManager
