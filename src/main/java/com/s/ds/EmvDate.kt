package com.s.ds

import java.util.Date

/** The date as EMV writes it: YYMMDD in BCD, three bytes. */
fun Date.toEmvDate(): ByteArray = DateFormatter.formatDate(this).toHexByteArray()
