/*
 * Money wraps a BigDecimal amount with a currency and converts it to and from a byte form whose
 * scale is that currency's default fraction digits. Equality and hashing use both fields. The byte
 * and Double constructors both route through the primary constructor.
 */
package com.s.money

import com.s.ds.ByteCodec
import com.s.ds.decimalToBytes
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

class Money(
    val amount: BigDecimal,
    private val currency: Currency
) {

    /**
     * BigDecimal.valueOf uses the Double's shortest decimal string, so 0.1 becomes exactly 0.1
     * rather than its binary expansion.
     */
    @JvmOverloads
    constructor(
        amount: Double = 0.0,
        currency: Currency = defaultCurrency
    ) : this(BigDecimal.valueOf(amount), currency)

    // The given currency only supplies the fraction digits; the default currency is stored
    constructor(
        bytes: ByteArray?,
        currency: Currency
    ) : this(parseAmount(bytes, currency))

    /**
     * Only the currency argument sets the fraction digits; the stored currency is not used here.
     */
    fun toBytes(currency: Currency): ByteArray {
        return amount.decimalToBytes(
            6,
            currency.defaultFractionDigits
        )
    }

    fun amountEquals(amount: Double): Boolean {
        return this.amount.toDouble() == amount
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Money) return false
        // BigDecimal equality is scale-sensitive, so 1.0 and 1.00 in the same currency are not
        // equal.
        return amount == other.amount && currency == other.currency
    }

    override fun hashCode(): Int {
        return amount.hashCode() * 31 + currency.hashCode()
    }

    override fun toString(): String {
        return ByteCodec.toHexString(
            toBytes(defaultCurrency)
        )
    }

    companion object {
        private val defaultCurrency = Currency.getInstance(Locale.getDefault())

        /**
         * Null bytes yield 0.0, and the result goes to the Double constructor.
         */
        private fun parseAmount(
            bytes: ByteArray?,
            currency: Currency
        ): Double {
            return bytes?.let {
                ByteCodec.parseScaled(
                    it,
                    currency.defaultFractionDigits
                )
            } ?: 0.0
        }
    }
}
