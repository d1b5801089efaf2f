package com.talrolio.mpos.sdk.cardreader.config

/** The terminal type, with its EMV value (tag 9F35). */
class TerminalType(val emvValue: ByteArray)
