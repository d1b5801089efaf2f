package com.s.status

import com.s.data.ByteInfoContainer

/** Transaction Status Information (TSI, tag 9B), two bytes of flags. */
class TransactionStatusInformation : ByteInfoContainer(length = 2)
