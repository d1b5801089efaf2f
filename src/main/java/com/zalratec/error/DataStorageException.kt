package com.zalratec.error

/** A data storage command the card did not carry out. */
class DataStorageException(message: String) : Exception(message)
