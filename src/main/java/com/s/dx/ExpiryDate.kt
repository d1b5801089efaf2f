package com.s.dx

import com.s.tlv.TlvParser.clearBytes
import com.s.dt.HexSerializable as ClearableBytes
import com.s.ds.byteToHex
import com.s.ds.toHexByteArray
import com.s.ds.LazyUtils
import java.util.Calendar
import java.util.Date

/**
 * The card expiry date.
 *
 * The encoded value holds a year and a month, and optionally a day. Without a day the last day of the month is used.
 *
 * @property date the expiry calendar date of this card.
 */
internal class ExpiryDate(private val raw: ByteArray?) : ClearableBytes {

    /* Year is coded in 1 byte contains 2 BCD digits 00-99 that represents year between 2000 and 2099 */
    private val yearIndex = 0
    /**
     * Month is coded as two BCD digits 01-12; Calendar months start at zero, so monthOffset is
     * subtracted.
     */
    private val monthIndex = 1
    private val dayIndex = 2
    private val baseYear = 2_000
    private val fullLength = 3
    private val shortLength = 2
    private val monthOffset = 1

    /**
     * Packs two BCD bytes, e.g. yy=27, mm=5 gives "2705", so a built date always takes the last
     * day of the month.
     */
    constructor(yy: Int, mm: Int) : this(
        String.format("%02d%02d", yy, mm).toHexByteArray()
    )

    @get:JvmName("lazyDate")
    private val date: Date? by LazyUtils.create {
        when (raw?.size) {
            // Three bytes carry an explicit day as a BCD byte, e.g. 0x15 is day 15.
            fullLength -> newCalendar().apply {
                set(Calendar.DAY_OF_MONTH, raw!![dayIndex].byteToHex().toInt())
            }
            // Two bytes carry no day, so the month's actual maximum is used, e.g. February 2024
            // gives 29.
            shortLength -> newCalendar().apply {
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            else -> null
        }?.time
    }

    fun getDate(): Date? = date

    internal fun newCalendar() = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.YEAR, baseYear + raw!![yearIndex].byteToHex().toInt())
        set(Calendar.MONTH, raw[monthIndex].byteToHex().toInt() - monthOffset)
    }

    override fun clear() {
        // Zeroes the cached Date's millis only if it was already computed; raw is then wiped, so a
        // later first read would decode zero bytes.
        date?.time = 0
        raw?.let(::clearBytes)
    }

    /**
     * Returns a copy so callers cannot overwrite the stored bytes; null raw gives an empty array.
     */
    override fun toByteArray() = raw?.copyOf() ?: byteArrayOf()
}
