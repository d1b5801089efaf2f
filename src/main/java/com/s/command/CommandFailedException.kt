package com.s.command

/** A card command that could not be carried out. */
class CommandFailedException(message: String) : Exception(message)
