package com.stripe.cots.common

import android.content.Context
import com.stripe.logging.terminal.log.SimpleLogger

/**
 * Logs where the NFC antenna of the device is, for the reader adapter; the files here use none of
 * its members.
 */
class NfcAntennaLogger(
    val context: Context,
    val sdkInt: Int,
    val logger: SimpleLogger<*, *>,
)
